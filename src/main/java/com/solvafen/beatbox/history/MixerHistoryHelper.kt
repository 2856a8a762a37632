/*
 * Keeps an undo/redo history of mixer states and deletes sample files that no remaining snapshot
 * needs. Each addAction copies every track through MixerTrack(track) and pushes a snapshot onto a
 * HistoryStack built with 100. Any snapshots that push hands back are scanned for their
 * edited-source and playing files. Only paths that no snapshot still in the history references are
 * deleted. The other methods hand straight off to the stack, and undo and redo touch no files.
 */
package com.solvafen.beatbox.history

import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample

import java.io.File
import java.util.ArrayList

/**
 * The helper holds the caller's live track list, so a snapshot records the tracks as they are when
 * addAction runs, after the change has been applied.
 */
class MixerHistoryHelper(trackList: List<MixerTrack>) {
    private val historyStack = HistoryStack<MixerStateSnapshot>(100)
    private val trackList: List<MixerTrack> = trackList

    fun addAction(actionType : Int, changeTrackIndex : Int, changedSamplePosition : Int)  {
        val newTrackList : ArrayList<MixerTrack> = ArrayList()
        for (track  in trackList)
            newTrackList.add(MixerTrack(track))
        // push returns the snapshots it drops, and their files become candidates for deletion.
        val poppedStack  = historyStack.push(MixerStateSnapshot.create(
            newTrackList,
            changeTrackIndex,
            changedSamplePosition,
            actionType))

        val historyList = historyStack.entryList()

        val removedListsFile = ArrayList<File?>()
        for (o in poppedStack){
            for (track in o.trackList){
                track.samples.forEach { sample: MixerTrackSample? ->
                    sample?.let {
                        removedListsFile.add(it.getEditedSourceFile())
                        removedListsFile.add(it.getPlayingFile())
                    }
                }

            }
        }

        val historyListsFile =  ArrayList<File?>()
        for (o in historyList){
            for (track in o.trackList){
                track.samples.forEach { sample: MixerTrackSample? ->
                    sample?.let {
                        historyListsFile.add(it.getEditedSourceFile())
                        historyListsFile.add(it.getPlayingFile())
                    }
                }
            }
        }

        // Keep files that are still referenced by a snapshot left in the history
        val filesNeedToRemove = removedListsFile.iterator()
        // Example: if a dropped snapshot and a kept snapshot both reference a file at the same
        // path, that entry leaves the delete list. Matching is by path string, and a null entry is
        // removed when any history file is also null.
        while (filesNeedToRemove.hasNext()){
            val removeFile = filesNeedToRemove.next()
            for (historyFile in historyListsFile) {
                if (historyFile?.path == removeFile?.path){
                    filesNeedToRemove.remove()
                    break
                }
            }
        }


        // Return values of delete are ignored, so a file that fails to delete stays on disk
        // without notice.
        removedListsFile.forEach { it?.delete() }
    }

    fun canRedo() = historyStack.canRedo()

    fun canUndo() = historyStack.canUndo()

    fun getHeadSnapshot(): MixerStateSnapshot = historyStack.head()

    fun getHistoryList(): List<MixerStateSnapshot> = historyStack.entryList()

    fun isEmpty() = historyStack.isEmpty()

    fun redo() = historyStack.redo()

    fun undo() = historyStack.undo()

}
