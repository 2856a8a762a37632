package com.solvafen.beatbox.ai

import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.AppLauncher.waitFor
import com.solvafen.beatbox.AudioFiles.make
import com.solvafen.beatbox.AudioFiles.probe
import com.solvafen.beatbox.AudioFiles.rms
import com.solvafen.beatbox.AudioFiles.seconds
import com.solvafen.beatbox.AudioFiles.wav
import com.solvafen.beatbox.DeviceMediaStore
import com.solvafen.beatbox.R
import com.solvafen.beatbox.billing.CreditManager
import com.solvafen.beatbox.billing.CreditStoreActivity
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.pagesredesign.export.ExportActivity
import com.solvafen.beatbox.pagesredesign.tools.AIToolActivity
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import com.solvafen.beatbox.pagesredesign.tools.audioseparator.AudioSeparatorActivity
import com.solvafen.beatbox.pagesredesign.tools.equalizer.AudioEqualizerActivity
import com.solvafen.beatbox.pagesredesign.tools.reverse.AudioReverseActivity
import com.solvafen.beatbox.pagesredesign.tools.stt.AudioSTTActivity
import com.solvafen.beatbox.utils.helpers.ProjectCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The AI tool screens, each started with an Intent as nothing in the app reaches them; coins are set here. */
@RunWith(RobolectricTestRunner::class)
class AiToolsTest {

    private val context get() = AppLauncher.context

    @Test
    fun textToSpeechSpeaksTheTextInTheChosenVoiceAndListsIt() {
        coins(5)
        val tool = aiTool("TEXT_TO_SPEECH")
        val bar = tool.binding.ttsBar
        waitFor("the voices") { bar.voicesList.adapter!!.itemCount > 0 }
        bar.voicesList.measureAndLayout()
        val voices = rowTexts(bar.voicesList)
        assertTrue("voices $voices", voices.containsAll(listOf("kal", "slt")))
        bar.voicesList.findViewHolderForAdapterPosition(voices.indexOf("slt"))!!.itemView.performClick()

        bar.textInput.setText("The quick brown fox jumps over the lazy dog")
        bar.generateButton.performClick()

        waitFor("the speech") { bar.ttsList.adapter!!.itemCount == 1 }
        val speech = File(context.filesDir, "ai/speech").listFiles()!!.single()
        assertTrue(seconds(speech) > 2.0)
        assertEquals(listOf("44100", "2"), probe(speech, "stream=sample_rate,channels"))
        assertEquals(4, CreditManager.getInstance(context).getBalance())
        assertEquals(View.GONE, bar.emptyView.visibility)
    }

    @Test
    fun aSoundEffectHasTheAskedLengthAndIsListed() {
        val tool = aiTool("SOUND_EFFECTS")
        val bar = tool.binding.sfxBar
        bar.durationSeekBar.progress = 2
        assertEquals("3", Regex("\\d+").find(bar.durationText.text)!!.value)
        bar.generateButton.performClick()

        waitFor("the sound") { bar.sfxList.adapter!!.itemCount == 1 }
        val sound = File(context.filesDir, "ai/sfx").listFiles()!!.single()
        assertEquals(3.0, seconds(sound), 0.01)
        assertEquals(listOf("44100", "2"), probe(sound, "stream=sample_rate,channels"))
    }

    @Test
    fun generatedMusicHasTheAskedLengthAndCostsItsCoins() {
        coins(3)
        val tool = aiTool("MUSIC_GENERATION")
        val bar = tool.binding.musicGenBar
        bar.durationSeekBar.progress = 2
        bar.generateButton.performClick()

        waitFor("the music") { bar.musicList.adapter!!.itemCount == 1 }
        assertEquals(12.0, seconds(File(context.filesDir, "ai/music").listFiles()!!.single()), 0.01)
        assertEquals(1, CreditManager.getInstance(context).getBalance())
    }

    @Test
    fun aGeneratedItemIsSavedThroughTheExportScreen() {
        DeviceMediaStore.install()
        val tool = aiTool("SOUND_EFFECTS")
        tool.binding.sfxBar.generateButton.performClick()
        val list = tool.binding.sfxBar.sfxList
        waitFor("the sound") { list.adapter!!.itemCount == 1 }
        val sound = File(context.filesDir, "ai/sfx").listFiles()!!.single()
        // The phone's media framework knows the 5 s sound (the bar's start) as a 44.1 kHz stereo track.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(sound.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(sound.path), MediaFormat.createAudioFormat("audio/raw", 44100, 2), ByteArray(0))
        list.measureAndLayout()
        (list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).children.first { (it as? TextView)?.text == "Export" }.performClick()

        val export = shadowOf(tool).nextStartedActivity
        assertEquals(ExportActivity::class.java.name, export.component!!.className)
        val screen = AppLauncher.start(export)
        val name = screen.findViewById<TextView>(R.id.export_name_container).text.toString()
        assertTrue(name, name.startsWith("Voxbox_converter_"))
        screen.findViewById<View>(R.id.save_external_btn).performClick()

        // The media store row comes before its file is copied: the saved file is whole once it lasts the 5 s.
        waitFor("the saved 5 s file") { savedAudio(name)?.let { runCatching { seconds(it) }.getOrNull() }?.let { it > 4.9 && it < 5.1 } == true }
    }

    @Test
    fun stemSeparationWritesTheCentreAsVocalsAndTheSidesAsAccompaniment() {
        coins(10)
        // The same tone on both channels: all centre, no sides.
        val track = audio("centre.wav", "sine=frequency=440:duration=4", "-ac", "2")
        val separator = tool(AudioSeparatorActivity::class.java, track)
        separator.findViewById<View>(R.id.process_button).performClick()

        val stems = separator.findViewById<RecyclerView>(R.id.stems_recycler)
        waitFor("the stems") { stems.adapter!!.itemCount == 2 }
        val dir = File(context.filesDir, "separated_stems").listFiles()!!.single().resolve("2stems")
        assertEquals(setOf("vocals.wav", "accompaniment.wav"), dir.list()!!.toSet())
        assertTrue(rms(wav(File(dir, "vocals.wav"))) > 1000)
        assertEquals(0.0, rms(wav(File(dir, "accompaniment.wav"))), 1.0)
        // One coin per started minute and stem.
        assertEquals(8, CreditManager.getInstance(context).getBalance())
    }

    @Test
    fun speechToTextSavesTheTranscriptOfASpokenFile() {
        coins(1)
        val spoken = audio("spoken.wav", "flite=text='the quick brown fox jumps over the lazy dog':voice=slt", "-ac", "2")
        val stt = tool(AudioSTTActivity::class.java, spoken)
        stt.findViewById<View>(R.id.transcribe_btn).performClick()

        val list = stt.findViewById<RecyclerView>(R.id.recycling_recycler_view)
        waitFor("the transcript") { list.adapter!!.itemCount == 1 }
        val transcript = File(context.filesDir, "stt_transcripts").listFiles()!!.single().readText()
        assertTrue(transcript, transcript.contains("quick brown fox") && transcript.contains("lazy dog"))
        assertEquals(0, CreditManager.getInstance(context).getBalance())
    }

    @Test
    fun theBassTemplateLiftsALowTone() {
        val tone = audio("low.wav", "sine=frequency=60:duration=3", "-af", "volume=0.2", "-ac", "2")
        val before = rms(wav(tone))
        val equalizer = tool(AudioEqualizerActivity::class.java, tone)
        val templates = equalizer.findViewById<RecyclerView>(R.id.templates_recyclerview)
        templates.measureAndLayout()
        val bass = rowTexts(templates).indexOf(context.getString(R.string.bass))
        templates.scrollToPosition(bass)
        templates.measureAndLayout()
        templates.findViewHolderForAdapterPosition(bass)!!.itemView.performClick()
        equalizer.findViewById<View>(R.id.apply_btn).performClick()

        val sample = equalizer.toolViewModel.sample!!
        waitFor("the equalized file") { equalizer.toolViewModel.forceHideProgressLiveData.value != null }
        assertTrue("${rms(wav(sample.getPlayingFile()!!))} <= $before", rms(wav(sample.getPlayingFile()!!)) > before * 1.5)
    }

    @Test
    fun reverseWritesTheTrackBackwards() {
        // Silence, then a tone: reversed, the tone comes first.
        val track = audio("rising.wav", "sine=frequency=440:duration=4", "-af", "volume='gte(t,2)':eval=frame", "-ac", "2")
        val reverse = tool(AudioReverseActivity::class.java, track)
        reverse.findViewById<View>(R.id.reverse_card).performClick()

        waitFor("the reversed file") { !reverse.reverseRunning }
        val reversed = reverse.toolViewModel.sample!!.getPlayingFile()!!
        assertTrue(rms(wav(reversed), 0.0, 1.5, 2) > 1000)
        assertEquals(0.0, rms(wav(reversed), 2.5, 4.0, 2), 1.0)
    }

    @Test
    fun tooFewCoinsOpenTheCoinStoreAndKeepTheCoins() {
        coins(2)
        val tool = aiTool("MUSIC_GENERATION")
        // 30 seconds, the bar's start, cost 3 coins.
        tool.binding.musicGenBar.generateButton.performClick()

        assertEquals(CreditStoreActivity::class.java.name, shadowOf(tool).nextStartedActivity.component!!.className)
        assertEquals(2, CreditManager.getInstance(context).getBalance())
        assertTrue(File(context.filesDir, "ai/music").listFiles().isNullOrEmpty())
    }

    /** Sets the balance as only a test may: coins come in through a purchase alone. */
    private fun coins(balance: Int) = CreditManager.getInstance(context).run {
        spend(getBalance())
        add(balance)
    }

    private fun aiTool(type: String) =
        AppLauncher.start(Intent(context, AIToolActivity::class.java).putExtra("extra_tool_type", type)) as AIToolActivity

    /** Opens a tool screen on a project made from [audio], as home's tools grid makes one from a chosen file. */
    private fun <T : ToolsActivity> tool(type: Class<T>, audio: File): T {
        // The phone's media extractor knows the file as a 44.1 kHz stereo track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(audio.path), MediaFormat.createAudioFormat("audio/raw", 44100, 2), ByteArray(0))
        var project: EditorProject? = null
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ProjectCreator.createTempMixerProjectFromAudio(host, audio, null, {}) { project = it }
        waitFor("the project") { project != null }
        val screen = AppLauncher.start(Intent(context, type).putExtra("project", project as Parcelable))
        @Suppress("UNCHECKED_CAST")
        return (screen as T).also { waitFor<Boolean>("the track") { it.toolViewModel.sample != null } }
    }

    private fun audio(name: String, lavfi: String, vararg options: String): File = make(File(context.cacheDir, name), lavfi, *options, "-ar", "44100")

    private fun savedAudio(name: String): File? =
        context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arrayOf("_data"), "_display_name LIKE ?", arrayOf("$name%"), null)!!
            .use { if (it.moveToFirst()) File(it.getString(0)) else null }

    private fun rowTexts(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map { position ->
        list.scrollToPosition(position)
        list.measureAndLayout()
        firstText(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    private fun firstText(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).map { firstText(view.getChildAt(it)) }.firstOrNull { it.isNotEmpty() } ?: ""
        else -> ""
    }

    private fun View.measureAndLayout() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
    }
}
