/*
 * Maps layout resource ids and view tags to the binding classes of this app's layouts, and answers
 * reverse lookups from tag strings and binding-variable ids. getDataBinder turns a resource id
 * into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP and switches on that code. It then
 * uses the view's tag string to choose between a layout's default form and any layout-land or
 * layout-large form, and builds the matching binding. getLayoutId goes from a tag string back to
 * the resource id through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. The
 * three tables are static and filled in static initializers; the methods shown here only read
 * them.
 */
package com.solvafen.beatbox;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvafen.beatbox.databinding.ActivityAudioChooserBindingImpl;
import com.solvafen.beatbox.databinding.ActivityAudioChooserNewBindingImpl;
import com.solvafen.beatbox.databinding.ActivityAudioCutterBindingImpl;
import com.solvafen.beatbox.databinding.ActivityAudioMixerBindingImpl;
import com.solvafen.beatbox.databinding.ActivityAudioMixerBindingLandImpl;
import com.solvafen.beatbox.databinding.ActivityAudioSpeedBindingImpl;
import com.solvafen.beatbox.databinding.ActivityAudioVolumeBindingImpl;
import com.solvafen.beatbox.databinding.ActivityExportedAudioPreviewBindingImpl;
import com.solvafen.beatbox.databinding.ActivityForceUpdateAppBindingImpl;
import com.solvafen.beatbox.databinding.ActivityImageChooserBindingImpl;
import com.solvafen.beatbox.databinding.ActivityMainNewBindingImpl;
import com.solvafen.beatbox.databinding.ActivityRecorderBindingImpl;
import com.solvafen.beatbox.databinding.ActivitySettingsBindingImpl;
import com.solvafen.beatbox.databinding.ActivityUploadFirebaseBindingImpl;
import com.solvafen.beatbox.databinding.ActivityVideoChooserBindingImpl;
import com.solvafen.beatbox.databinding.AddTextOnImagePanelBindingImpl;
import com.solvafen.beatbox.databinding.AudioChooserSheetBindingImpl;
import com.solvafen.beatbox.databinding.AudioLibrarySoundItemBindingImpl;
import com.solvafen.beatbox.databinding.AudioVerticalListSearchHeaderBindingImpl;
import com.solvafen.beatbox.databinding.AudiosVerticalListItemBindingImpl;
import com.solvafen.beatbox.databinding.BeatLoopListNativeAdItemBindingImpl;
import com.solvafen.beatbox.databinding.BeatLoopListNativeAdItemBindingLandImpl;
import com.solvafen.beatbox.databinding.BottomSheetListChooserFragmentBindingImpl;
import com.solvafen.beatbox.databinding.ChorusItemBindingImpl;
import com.solvafen.beatbox.databinding.CutterToolBarBindingImpl;
import com.solvafen.beatbox.databinding.DoneDrumRecordDialogBindingImpl;
import com.solvafen.beatbox.databinding.DpLoopRecItemBindingImpl;
import com.solvafen.beatbox.databinding.DpPackageListItemBindingImpl;
import com.solvafen.beatbox.databinding.DrumButtonColorPreviewItemBindingImpl;
import com.solvafen.beatbox.databinding.DrumRecordsPanelBindingImpl;
import com.solvafen.beatbox.databinding.EchoItemBindingImpl;
import com.solvafen.beatbox.databinding.EffectItemBindingImpl;
import com.solvafen.beatbox.databinding.EmptyStatePanelBindingImpl;
import com.solvafen.beatbox.databinding.EqualizerBandHzItemBindingImpl;
import com.solvafen.beatbox.databinding.EqualizerBandTemplateItemBindingImpl;
import com.solvafen.beatbox.databinding.EqualizerDialogBindingImpl;
import com.solvafen.beatbox.databinding.ExportAudioFragmentBindingImpl;
import com.solvafen.beatbox.databinding.ExportImageVideoMusicPreviewPanelBindingImpl;
import com.solvafen.beatbox.databinding.ExportedVidoePreviewActivityBindingImpl;
import com.solvafen.beatbox.databinding.ExportedVidoePreviewActivityBindingLargeImpl;
import com.solvafen.beatbox.databinding.FontPreviewItemBindingImpl;
import com.solvafen.beatbox.databinding.FontsDialogBindingImpl;
import com.solvafen.beatbox.databinding.FragmentAudiosListBindingImpl;
import com.solvafen.beatbox.databinding.FragmentBeatsBindingImpl;
import com.solvafen.beatbox.databinding.FragmentCustomDrumBindingImpl;
import com.solvafen.beatbox.databinding.FragmentCustomDrumPadButtonSettingsPanelBindingImpl;
import com.solvafen.beatbox.databinding.FragmentExportVideoBindingImpl;
import com.solvafen.beatbox.databinding.FragmentExportVideoBindingLargeImpl;
import com.solvafen.beatbox.databinding.FragmentInAppMediaBindingImpl;
import com.solvafen.beatbox.databinding.FragmentLoopsBindingImpl;
import com.solvafen.beatbox.databinding.FragmentPackageDrumBindingImpl;
import com.solvafen.beatbox.databinding.FragmentToolButtonsMaskBindingImpl;
import com.solvafen.beatbox.databinding.FragmentToolsBindingImpl;
import com.solvafen.beatbox.databinding.FragmentVideoBackgroundChooserBindingImpl;
import com.solvafen.beatbox.databinding.FragmentVideoChooserBindingImpl;
import com.solvafen.beatbox.databinding.ImageChooserItemBindingImpl;
import com.solvafen.beatbox.databinding.ImageHintContainerBindingImpl;
import com.solvafen.beatbox.databinding.LibraryBeatGroupCategoryItemBindingImpl;
import com.solvafen.beatbox.databinding.LibraryGroupItemBindingImpl;
import com.solvafen.beatbox.databinding.MainFragmentBindingImpl;
import com.solvafen.beatbox.databinding.MixerCutBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerEffectDetailsBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerEffectsBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerEffectsBassBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerEffectsDelayBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerEffectsFlangerBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerEffectsItemSequenceBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerEffectsPhaserBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerEffectsReverbBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerEffectsTremoloBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerEffectsVibratoBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerEqualizerBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerNoiseRemoveBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerOverlayActionsPanelBindingImpl;
import com.solvafen.beatbox.databinding.MixerRemoveVocalBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerRepeatBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerSampleToolsPanelNewBindingImpl;
import com.solvafen.beatbox.databinding.MixerSettingsPanelBindingImpl;
import com.solvafen.beatbox.databinding.MixerSpeedBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerToolBottomSheetBindingImpl;
import com.solvafen.beatbox.databinding.MixerToolsPanelBindingImpl;
import com.solvafen.beatbox.databinding.MixerToolsPanelBindingLandImpl;
import com.solvafen.beatbox.databinding.MixerVoiceChangeBarBindingImpl;
import com.solvafen.beatbox.databinding.MixerVolumeBarBindingImpl;
import com.solvafen.beatbox.databinding.NewCustomDpPackageItemBindingImpl;
import com.solvafen.beatbox.databinding.NewMixerProjectPackageItemBindingImpl;
import com.solvafen.beatbox.databinding.PercentProgressBindingImpl;
import com.solvafen.beatbox.databinding.PercentProgressBindingLandImpl;
import com.solvafen.beatbox.databinding.ProjectGridItemBindingImpl;
import com.solvafen.beatbox.databinding.ProjectListItemBindingImpl;
import com.solvafen.beatbox.databinding.ProjectToolItemBindingImpl;
import com.solvafen.beatbox.databinding.RateUsDialogBindingImpl;
import com.solvafen.beatbox.databinding.SelectedImageItemBindingImpl;
import com.solvafen.beatbox.databinding.SetNameBindingImpl;
import com.solvafen.beatbox.databinding.SlideShowActivityBindingImpl;
import com.solvafen.beatbox.databinding.SpeedDrawerLeftHintPanelBindingImpl;
import com.solvafen.beatbox.databinding.SpeedToolBarBindingImpl;
import com.solvafen.beatbox.databinding.SubscribeOrInterstitalDialogBindingImpl;
import com.solvafen.beatbox.databinding.SubscribeOrRewardedDialogBindingImpl;
import com.solvafen.beatbox.databinding.SubscribeOrRewardedDialogBindingLandImpl;
import com.solvafen.beatbox.databinding.SubscriptionActivityBindingImpl;
import com.solvafen.beatbox.databinding.SubscriptionActivityBindingLandImpl;
import com.solvafen.beatbox.databinding.TextHintContainerBindingImpl;
import com.solvafen.beatbox.databinding.ToolMaskButtonBindingImpl;
import com.solvafen.beatbox.databinding.ToolsItemBindingImpl;
import com.solvafen.beatbox.databinding.VideoChooserItemBindingImpl;
import com.solvafen.beatbox.databinding.VideoSizePreviewItemBindingImpl;
import com.solvafen.beatbox.databinding.VolumeDrawerLeftHintPanelBindingImpl;
import com.solvafen.beatbox.databinding.VolumeToolBarBindingImpl;
import com.solvafen.beatbox.databinding.WarnDialogBindingImpl;
import com.solvafen.beatbox.databinding.WarnDialogBindingLandImpl;
import com.solvafen.beatbox.databinding.WhatsNewDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so every instance gives the same answers, and each method depends only
 * on its arguments and the static tables. None of the four overrides calls another, so a caller
 * may use them in any order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes run from 1 to 106 (7 to 9 are unused), with one code per layout name, not per
   * variant. They must stay above 0, because 0 is what the lookup returns for an unknown id. A
   * repeated value would give two identical case labels and fail to compile.
   */
  private static final int LAYOUT_ACTIVITYAUDIOCHOOSER = 1;

  private static final int LAYOUT_ACTIVITYAUDIOCHOOSERNEW = 2;

  private static final int LAYOUT_ACTIVITYAUDIOCUTTER = 3;

  /**
   * Code 4 serves both the default and the layout-land form of activity_audio_mixer; which binding
   * class is built depends on the tag, not on this value.
   */
  private static final int LAYOUT_ACTIVITYAUDIOMIXER = 4;

  private static final int LAYOUT_ACTIVITYAUDIOSPEED = 5;

  private static final int LAYOUT_ACTIVITYAUDIOVOLUME = 6;

  private static final int LAYOUT_ACTIVITYEXPORTEDAUDIOPREVIEW = 10;

  private static final int LAYOUT_ACTIVITYFORCEUPDATEAPP = 11;

  private static final int LAYOUT_ACTIVITYIMAGECHOOSER = 12;

  private static final int LAYOUT_ACTIVITYMAINNEW = 13;

  private static final int LAYOUT_ACTIVITYRECORDER = 14;

  private static final int LAYOUT_ACTIVITYSETTINGS = 15;

  private static final int LAYOUT_ACTIVITYUPLOADFIREBASE = 16;

  private static final int LAYOUT_ACTIVITYVIDEOCHOOSER = 17;

  private static final int LAYOUT_ADDTEXTONIMAGEPANEL = 18;

  private static final int LAYOUT_AUDIOCHOOSERSHEET = 19;

  private static final int LAYOUT_AUDIOLIBRARYSOUNDITEM = 20;

  private static final int LAYOUT_AUDIOVERTICALLISTSEARCHHEADER = 21;

  private static final int LAYOUT_AUDIOSVERTICALLISTITEM = 22;

  /**
   * Code 23 covers beat_loop_list_native_ad_item in its default and layout-land forms, in the same
   * way that code 4 covers the mixer activity.
   */
  private static final int LAYOUT_BEATLOOPLISTNATIVEADITEM = 23;

  private static final int LAYOUT_BOTTOMSHEETLISTCHOOSERFRAGMENT = 24;

  private static final int LAYOUT_CHORUSITEM = 25;

  private static final int LAYOUT_CUTTERTOOLBAR = 26;

  private static final int LAYOUT_DONEDRUMRECORDDIALOG = 27;

  private static final int LAYOUT_DPLOOPRECITEM = 28;

  private static final int LAYOUT_DPPACKAGELISTITEM = 29;

  private static final int LAYOUT_DRUMBUTTONCOLORPREVIEWITEM = 30;

  private static final int LAYOUT_DRUMRECORDSPANEL = 31;

  private static final int LAYOUT_ECHOITEM = 32;

  private static final int LAYOUT_EFFECTITEM = 33;

  private static final int LAYOUT_EMPTYSTATEPANEL = 34;

  private static final int LAYOUT_EQUALIZERBANDHZITEM = 35;

  private static final int LAYOUT_EQUALIZERBANDTEMPLATEITEM = 36;

  private static final int LAYOUT_EQUALIZERDIALOG = 37;

  private static final int LAYOUT_EXPORTAUDIOFRAGMENT = 38;

  private static final int LAYOUT_EXPORTIMAGEVIDEOMUSICPREVIEWPANEL = 39;

  /**
   * Code 40 covers exported_vidoe_preview_activity in its default and layout-large forms.
   */
  private static final int LAYOUT_EXPORTEDVIDOEPREVIEWACTIVITY = 40;

  private static final int LAYOUT_FONTPREVIEWITEM = 41;

  private static final int LAYOUT_FONTSDIALOG = 42;

  private static final int LAYOUT_FRAGMENTAUDIOSLIST = 43;

  private static final int LAYOUT_FRAGMENTBEATS = 44;

  private static final int LAYOUT_FRAGMENTCUSTOMDRUM = 45;

  private static final int LAYOUT_FRAGMENTCUSTOMDRUMPADBUTTONSETTINGSPANEL = 46;

  /**
   * Code 47 covers fragment_export_video in its default and layout-large forms.
   */
  private static final int LAYOUT_FRAGMENTEXPORTVIDEO = 47;

  private static final int LAYOUT_FRAGMENTINAPPMEDIA = 48;

  private static final int LAYOUT_FRAGMENTLOOPS = 49;

  private static final int LAYOUT_FRAGMENTPACKAGEDRUM = 50;

  private static final int LAYOUT_FRAGMENTTOOLBUTTONSMASK = 51;

  private static final int LAYOUT_FRAGMENTTOOLS = 52;

  private static final int LAYOUT_FRAGMENTVIDEOBACKGROUNDCHOOSER = 53;

  private static final int LAYOUT_FRAGMENTVIDEOCHOOSER = 54;

  private static final int LAYOUT_IMAGECHOOSERITEM = 55;

  private static final int LAYOUT_IMAGEHINTCONTAINER = 56;

  private static final int LAYOUT_LIBRARYBEATGROUPCATEGORYITEM = 57;

  private static final int LAYOUT_LIBRARYGROUPITEM = 58;

  private static final int LAYOUT_MAINFRAGMENT = 59;

  private static final int LAYOUT_MIXERCUTBAR = 60;

  private static final int LAYOUT_MIXEREFFECTDETAILSBAR = 61;

  private static final int LAYOUT_MIXEREFFECTSBAR = 62;

  private static final int LAYOUT_MIXEREFFECTSBASSBAR = 63;

  private static final int LAYOUT_MIXEREFFECTSDELAYBAR = 64;

  private static final int LAYOUT_MIXEREFFECTSFLANGERBAR = 65;

  private static final int LAYOUT_MIXEREFFECTSITEMSEQUENCEBAR = 66;

  private static final int LAYOUT_MIXEREFFECTSPHASERBAR = 67;

  private static final int LAYOUT_MIXEREFFECTSREVERBBAR = 68;

  private static final int LAYOUT_MIXEREFFECTSTREMOLOBAR = 69;

  private static final int LAYOUT_MIXEREFFECTSVIBRATOBAR = 70;

  private static final int LAYOUT_MIXEREQUALIZERBAR = 71;

  private static final int LAYOUT_MIXERNOISEREMOVEBAR = 72;

  private static final int LAYOUT_MIXEROVERLAYACTIONSPANEL = 73;

  private static final int LAYOUT_MIXERREMOVEVOCALBAR = 74;

  private static final int LAYOUT_MIXERREPEATBAR = 75;

  private static final int LAYOUT_MIXERSAMPLETOOLSPANELNEW = 76;

  private static final int LAYOUT_MIXERSETTINGSPANEL = 77;

  private static final int LAYOUT_MIXERSPEEDBAR = 78;

  private static final int LAYOUT_MIXERTOOLBOTTOMSHEET = 79;

  /**
   * Code 80 covers mixer_tools_panel in its default and layout-land forms.
   */
  private static final int LAYOUT_MIXERTOOLSPANEL = 80;

  private static final int LAYOUT_MIXERVOICECHANGEBAR = 81;

  private static final int LAYOUT_MIXERVOLUMEBAR = 82;

  private static final int LAYOUT_NEWCUSTOMDPPACKAGEITEM = 83;

  private static final int LAYOUT_NEWMIXERPROJECTPACKAGEITEM = 84;

  /**
   * Code 85 covers percent_progress in its default and layout-land forms.
   */
  private static final int LAYOUT_PERCENTPROGRESS = 85;

  private static final int LAYOUT_PROJECTGRIDITEM = 86;

  private static final int LAYOUT_PROJECTLISTITEM = 87;

  private static final int LAYOUT_PROJECTTOOLITEM = 88;

  private static final int LAYOUT_RATEUSDIALOG = 89;

  private static final int LAYOUT_SELECTEDIMAGEITEM = 90;

  private static final int LAYOUT_SETNAME = 91;

  private static final int LAYOUT_SLIDESHOWACTIVITY = 92;

  private static final int LAYOUT_SPEEDDRAWERLEFTHINTPANEL = 93;

  private static final int LAYOUT_SPEEDTOOLBAR = 94;

  private static final int LAYOUT_SUBSCRIBEORINTERSTITALDIALOG = 95;

  /**
   * Code 96 covers subscribe_or_rewarded_dialog in its default and layout-land forms.
   */
  private static final int LAYOUT_SUBSCRIBEORREWARDEDDIALOG = 96;

  /**
   * Code 97 covers subscription_activity in its default and layout-land forms.
   */
  private static final int LAYOUT_SUBSCRIPTIONACTIVITY = 97;

  private static final int LAYOUT_TEXTHINTCONTAINER = 98;

  private static final int LAYOUT_TOOLMASKBUTTON = 99;

  private static final int LAYOUT_TOOLSITEM = 100;

  private static final int LAYOUT_VIDEOCHOOSERITEM = 101;

  private static final int LAYOUT_VIDEOSIZEPREVIEWITEM = 102;

  private static final int LAYOUT_VOLUMEDRAWERLEFTHINTPANEL = 103;

  private static final int LAYOUT_VOLUMETOOLBAR = 104;

  /**
   * Code 105 covers warn_dialog in its default and layout-land forms.
   */
  private static final int LAYOUT_WARNDIALOG = 105;

  private static final int LAYOUT_WHATSNEWDIALOG = 106;

  /**
   * Keys are R.layout resource ids and values are the codes declared above. The capacity of 106
   * equals the highest code, while the static block puts 103 entries, one per layout name.
   * SparseIntArray grows past its capacity when needed, so the figure only sizes the first
   * allocation. Keys are kept sorted and found by binary search, so a lookup among 103 keys takes
   * about 7 comparisons.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(106);

  static {
    // Runs once, when the class is initialized, before any method can read the table. A layout
    // with a layout-land or layout-large copy still gets a single put, because all copies of one
    // layout file share one R.layout id; the switch in getDataBinder tells the copies apart by tag
    // instead. A second put for the same resource id would replace the first code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_audio_chooser, LAYOUT_ACTIVITYAUDIOCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_audio_chooser_new, LAYOUT_ACTIVITYAUDIOCHOOSERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_audio_cutter, LAYOUT_ACTIVITYAUDIOCUTTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_audio_mixer, LAYOUT_ACTIVITYAUDIOMIXER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_audio_speed, LAYOUT_ACTIVITYAUDIOSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_audio_volume, LAYOUT_ACTIVITYAUDIOVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_exported_audio_preview, LAYOUT_ACTIVITYEXPORTEDAUDIOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_force_update_app, LAYOUT_ACTIVITYFORCEUPDATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_image_chooser, LAYOUT_ACTIVITYIMAGECHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_main_new, LAYOUT_ACTIVITYMAINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_recorder, LAYOUT_ACTIVITYRECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_upload_firebase, LAYOUT_ACTIVITYUPLOADFIREBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.activity_video_chooser, LAYOUT_ACTIVITYVIDEOCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.add_text_on_image_panel, LAYOUT_ADDTEXTONIMAGEPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.audio_chooser_sheet, LAYOUT_AUDIOCHOOSERSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.audio_library_sound_item, LAYOUT_AUDIOLIBRARYSOUNDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.audio_vertical_list_search_header, LAYOUT_AUDIOVERTICALLISTSEARCHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.audios_vertical_list_item, LAYOUT_AUDIOSVERTICALLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.beat_loop_list_native_ad_item, LAYOUT_BEATLOOPLISTNATIVEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.bottom_sheet_list_chooser_fragment, LAYOUT_BOTTOMSHEETLISTCHOOSERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.chorus_item, LAYOUT_CHORUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.cutter_tool_bar, LAYOUT_CUTTERTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.done_drum_record_dialog, LAYOUT_DONEDRUMRECORDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.dp_loop_rec_item, LAYOUT_DPLOOPRECITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.dp_package_list_item, LAYOUT_DPPACKAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.drum_button_color_preview_item, LAYOUT_DRUMBUTTONCOLORPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.drum_records_panel, LAYOUT_DRUMRECORDSPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.echo_item, LAYOUT_ECHOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.effect_item, LAYOUT_EFFECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.empty_state_panel, LAYOUT_EMPTYSTATEPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.equalizer_band_hz_item, LAYOUT_EQUALIZERBANDHZITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.equalizer_band_template_item, LAYOUT_EQUALIZERBANDTEMPLATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.equalizer_dialog, LAYOUT_EQUALIZERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.export_audio_fragment, LAYOUT_EXPORTAUDIOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.export_image_video_music_preview_panel, LAYOUT_EXPORTIMAGEVIDEOMUSICPREVIEWPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.exported_vidoe_preview_activity, LAYOUT_EXPORTEDVIDOEPREVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.font_preview_item, LAYOUT_FONTPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fonts_dialog, LAYOUT_FONTSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fragment_audios_list, LAYOUT_FRAGMENTAUDIOSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fragment_beats, LAYOUT_FRAGMENTBEATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fragment_custom_drum, LAYOUT_FRAGMENTCUSTOMDRUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fragment_custom_drum_pad_button_settings_panel, LAYOUT_FRAGMENTCUSTOMDRUMPADBUTTONSETTINGSPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fragment_export_video, LAYOUT_FRAGMENTEXPORTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fragment_in_app_media, LAYOUT_FRAGMENTINAPPMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fragment_loops, LAYOUT_FRAGMENTLOOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fragment_package_drum, LAYOUT_FRAGMENTPACKAGEDRUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fragment_tool_buttons_mask, LAYOUT_FRAGMENTTOOLBUTTONSMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fragment_tools, LAYOUT_FRAGMENTTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fragment_video_background_chooser, LAYOUT_FRAGMENTVIDEOBACKGROUNDCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.fragment_video_chooser, LAYOUT_FRAGMENTVIDEOCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.image_chooser_item, LAYOUT_IMAGECHOOSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.image_hint_container, LAYOUT_IMAGEHINTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.library_beat_group_category_item, LAYOUT_LIBRARYBEATGROUPCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.library_group_item, LAYOUT_LIBRARYGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.main_fragment, LAYOUT_MAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_cut_bar, LAYOUT_MIXERCUTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_effect_details_bar, LAYOUT_MIXEREFFECTDETAILSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_effects_bar, LAYOUT_MIXEREFFECTSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_effects_bass_bar, LAYOUT_MIXEREFFECTSBASSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_effects_delay_bar, LAYOUT_MIXEREFFECTSDELAYBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_effects_flanger_bar, LAYOUT_MIXEREFFECTSFLANGERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_effects_item_sequence_bar, LAYOUT_MIXEREFFECTSITEMSEQUENCEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_effects_phaser_bar, LAYOUT_MIXEREFFECTSPHASERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_effects_reverb_bar, LAYOUT_MIXEREFFECTSREVERBBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_effects_tremolo_bar, LAYOUT_MIXEREFFECTSTREMOLOBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_effects_vibrato_bar, LAYOUT_MIXEREFFECTSVIBRATOBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_equalizer_bar, LAYOUT_MIXEREQUALIZERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_noise_remove_bar, LAYOUT_MIXERNOISEREMOVEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_overlay_actions_panel, LAYOUT_MIXEROVERLAYACTIONSPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_remove_vocal_bar, LAYOUT_MIXERREMOVEVOCALBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_repeat_bar, LAYOUT_MIXERREPEATBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_sample_tools_panel_new, LAYOUT_MIXERSAMPLETOOLSPANELNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_settings_panel, LAYOUT_MIXERSETTINGSPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_speed_bar, LAYOUT_MIXERSPEEDBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_tool_bottom_sheet, LAYOUT_MIXERTOOLBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_tools_panel, LAYOUT_MIXERTOOLSPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_voice_change_bar, LAYOUT_MIXERVOICECHANGEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.mixer_volume_bar, LAYOUT_MIXERVOLUMEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.new_custom_dp_package_item, LAYOUT_NEWCUSTOMDPPACKAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.new_mixer_project_package_item, LAYOUT_NEWMIXERPROJECTPACKAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.percent_progress, LAYOUT_PERCENTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.project_grid_item, LAYOUT_PROJECTGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.project_list_item, LAYOUT_PROJECTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.project_tool_item, LAYOUT_PROJECTTOOLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.rate_us_dialog, LAYOUT_RATEUSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.selected_image_item, LAYOUT_SELECTEDIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.set_name, LAYOUT_SETNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.slide_show_activity, LAYOUT_SLIDESHOWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.speed_drawer_left_hint_panel, LAYOUT_SPEEDDRAWERLEFTHINTPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.speed_tool_bar, LAYOUT_SPEEDTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.subscribe_or_interstital_dialog, LAYOUT_SUBSCRIBEORINTERSTITALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.subscribe_or_rewarded_dialog, LAYOUT_SUBSCRIBEORREWARDEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.subscription_activity, LAYOUT_SUBSCRIPTIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.text_hint_container, LAYOUT_TEXTHINTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.tool_mask_button, LAYOUT_TOOLMASKBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.tools_item, LAYOUT_TOOLSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.video_chooser_item, LAYOUT_VIDEOCHOOSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.video_size_preview_item, LAYOUT_VIDEOSIZEPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.volume_drawer_left_hint_panel, LAYOUT_VOLUMEDRAWERLEFTHINTPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.volume_tool_bar, LAYOUT_VOLUMETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.warn_dialog, LAYOUT_WARNDIALOG);
    // Last put. Supporting a new layout takes a new positive code, a put here, a case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup. Without the put here,
    // SparseIntArray.get returns 0 for that layout's id, and getDataBinder returns null for it
    // even when its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvafen.beatbox.R.layout.whats_new_dialog, LAYOUT_WHATSNEWDIALOG);
  }

  /**
   * Builds the binding for one inflated root view whose layout resource id is layoutId. The id is
   * turned into a code, and a code of 0 skips everything and returns null. Otherwise the tag must
   * be non-null, and the case for the code compares it with each accepted tag string and
   * constructs the binding for the first match. Example: R.layout.warn_dialog gives code 105; tag
   * "layout/warn_dialog_0" builds WarnDialogBindingImpl, "layout-land/warn_dialog_0" builds
   * WarnDialogBindingLandImpl, and any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The lookup comes before the tag is read, so an untagged view of a layout missing from the
    // table gets null rather than the RuntimeException below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The table is private and is written only in the static block, where each stored value is one
    // of the positive constants, so this test acts as a membership check for layoutId.
    if(localizedLayoutId > 0) {
      // The tag is read as a plain Object. The tests below call equals on the string literal, so a
      // tag that is not a String never matches and the case throws IllegalArgumentException rather
      // than a ClassCastException.
      final Object tag = view.getTag();
      // Checked once before the switch, so a known layout with a null tag fails with this general
      // RuntimeException whatever the layout. A wrong but non-null tag instead reaches its case
      // and fails with an IllegalArgumentException that names the layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, so no case falls through into the next.
      // A positive code reaches the null return after the switch only if it has no case here. Case
      // labels must be compile-time constants, which the static final int fields are.
      switch(localizedLayoutId) {
        // A layout with a single form accepts exactly one tag, the one with the plain layout
        // folder prefix. The comparison covers the whole string and is case-sensitive, so
        // "layout/activity_audio_chooser_0" matches, while the same text with other casing, extra
        // spaces or another folder prefix does not.
        case  LAYOUT_ACTIVITYAUDIOCHOOSER: {
          if ("layout/activity_audio_chooser_0".equals(tag)) {
            // A new binding object is built on every call and nothing is cached, so two calls for
            // the same view give two distinct bindings. component is passed on unchanged, null or
            // not; this method never reads it.
            return new ActivityAudioChooserBindingImpl(component, view);
          }
          // The message is built by string concatenation, which applies String.valueOf to the tag;
          // a tag "abc" gives "The tag for activity_audio_chooser is invalid. Received: abc". The
          // tag cannot be null at this point, because that case was rejected before the switch.
          throw new IllegalArgumentException("The tag for activity_audio_chooser is invalid. Received: " + tag);
        }
        // Code 2 is separate from code 1 because activity_audio_chooser_new is a different layout
        // name with its own R.layout id. The text the two tags share at the start plays no part,
        // since equals compares whole strings.
        case  LAYOUT_ACTIVITYAUDIOCHOOSERNEW: {
          if ("layout/activity_audio_chooser_new_0".equals(tag)) {
            return new ActivityAudioChooserNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_chooser_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOCUTTER: {
          if ("layout/activity_audio_cutter_0".equals(tag)) {
            return new ActivityAudioCutterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_cutter is invalid. Received: " + tag);
        }
        // Two tags are accepted: the layout-land form is tested first, then the default form. The
        // two strings differ, so at most one test can succeed, and swapping their order would not
        // change any result.
        case  LAYOUT_ACTIVITYAUDIOMIXER: {
          // A tag with the layout-land prefix selects ActivityAudioMixerBindingLandImpl. This
          // string test is the only thing that separates it from the default class, because both
          // forms share code 4.
          if ("layout-land/activity_audio_mixer_0".equals(tag)) {
            return new ActivityAudioMixerBindingLandImpl(component, view);
          }
          if ("layout/activity_audio_mixer_0".equals(tag)) {
            return new ActivityAudioMixerBindingImpl(component, view);
          }
          // Reached when the tag names neither accepted form, for example
          // "layout-large/activity_audio_mixer_0", which has no test here even though its layout
          // name matches.
          throw new IllegalArgumentException("The tag for activity_audio_mixer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOSPEED: {
          if ("layout/activity_audio_speed_0".equals(tag)) {
            return new ActivityAudioSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOVOLUME: {
          if ("layout/activity_audio_volume_0".equals(tag)) {
            return new ActivityAudioVolumeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_volume is invalid. Received: " + tag);
        }
        // Code 10 comes straight after 6 in the switch. A case runs by its label value, not its
        // position, so the gap in the numbers and the order of the labels have no effect on
        // dispatch.
        case  LAYOUT_ACTIVITYEXPORTEDAUDIOPREVIEW: {
          if ("layout/activity_exported_audio_preview_0".equals(tag)) {
            return new ActivityExportedAudioPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exported_audio_preview is invalid. Received: " + tag);
        }
        // The constructor runs only after the tag matches, so a wrong tag for
        // activity_force_update_app throws before any binding object is created.
        case  LAYOUT_ACTIVITYFORCEUPDATEAPP: {
          if ("layout/activity_force_update_app_0".equals(tag)) {
            return new ActivityForceUpdateAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_force_update_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGECHOOSER: {
          if ("layout/activity_image_chooser_0".equals(tag)) {
            return new ActivityImageChooserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_chooser is invalid. Received: " + tag);
        }
        // The constructor receives the same view whose tag was just checked, so the binding is
        // always built around a root that carries the accepted tag.
        case  LAYOUT_ACTIVITYMAINNEW: {
          if ("layout/activity_main_new_0".equals(tag)) {
            return new ActivityMainNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDER: {
          if ("layout/activity_recorder_0".equals(tag)) {
            return new ActivityRecorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recorder is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOADFIREBASE: {
          if ("layout/activity_upload_firebase_0".equals(tag)) {
            return new ActivityUploadFirebaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload_firebase is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOCHOOSER: {
          if ("layout/activity_video_chooser_0".equals(tag)) {
            return new ActivityVideoChooserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_chooser is invalid. Received: " + tag);
        }
        // The layout name inside the tag must match the R.layout id that produced code 18. A tag
        // belonging to another layout, even a valid one such as "layout/audio_chooser_sheet_0",
        // throws here.
        case  LAYOUT_ADDTEXTONIMAGEPANEL: {
          if ("layout/add_text_on_image_panel_0".equals(tag)) {
            return new AddTextOnImagePanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_text_on_image_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOCHOOSERSHEET: {
          if ("layout/audio_chooser_sheet_0".equals(tag)) {
            return new AudioChooserSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_chooser_sheet is invalid. Received: " + tag);
        }
        // Codes 19 to 22 belong to four separate audio layouts. Each accepts only its own single
        // tag, so the view's tag must name exactly the layout whose id the caller passed.
        case  LAYOUT_AUDIOLIBRARYSOUNDITEM: {
          if ("layout/audio_library_sound_item_0".equals(tag)) {
            return new AudioLibrarySoundItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_library_sound_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOVERTICALLISTSEARCHHEADER: {
          if ("layout/audio_vertical_list_search_header_0".equals(tag)) {
            return new AudioVerticalListSearchHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_vertical_list_search_header is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOSVERTICALLISTITEM: {
          if ("layout/audios_vertical_list_item_0".equals(tag)) {
            return new AudiosVerticalListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audios_vertical_list_item is invalid. Received: " + tag);
        }
        // As with code 4, the layout-land tag is tested before the default tag.
        // InnerLayoutIdLookup lists both strings for R.layout.beat_loop_list_native_ad_item, so a
        // tag that getLayoutId resolves to this id is also accepted here.
        case  LAYOUT_BEATLOOPLISTNATIVEADITEM: {
          if ("layout-land/beat_loop_list_native_ad_item_0".equals(tag)) {
            return new BeatLoopListNativeAdItemBindingLandImpl(component, view);
          }
          if ("layout/beat_loop_list_native_ad_item_0".equals(tag)) {
            return new BeatLoopListNativeAdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for beat_loop_list_native_ad_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETLISTCHOOSERFRAGMENT: {
          if ("layout/bottom_sheet_list_chooser_fragment_0".equals(tag)) {
            return new BottomSheetListChooserFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_list_chooser_fragment is invalid. Received: " + tag);
        }
        // If a caller passes R.layout.chorus_item for a view tagged "layout/echo_item_0", the code
        // is 25 and the chorus test fails, so IllegalArgumentException is thrown even though that
        // tag is valid for code 32.
        case  LAYOUT_CHORUSITEM: {
          if ("layout/chorus_item_0".equals(tag)) {
            return new ChorusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chorus_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CUTTERTOOLBAR: {
          if ("layout/cutter_tool_bar_0".equals(tag)) {
            return new CutterToolBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cutter_tool_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_DONEDRUMRECORDDIALOG: {
          if ("layout/done_drum_record_dialog_0".equals(tag)) {
            return new DoneDrumRecordDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for done_drum_record_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DPLOOPRECITEM: {
          if ("layout/dp_loop_rec_item_0".equals(tag)) {
            return new DpLoopRecItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dp_loop_rec_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DPPACKAGELISTITEM: {
          if ("layout/dp_package_list_item_0".equals(tag)) {
            return new DpPackageListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dp_package_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DRUMBUTTONCOLORPREVIEWITEM: {
          if ("layout/drum_button_color_preview_item_0".equals(tag)) {
            return new DrumButtonColorPreviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drum_button_color_preview_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DRUMRECORDSPANEL: {
          if ("layout/drum_records_panel_0".equals(tag)) {
            return new DrumRecordsPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drum_records_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_ECHOITEM: {
          if ("layout/echo_item_0".equals(tag)) {
            return new EchoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for echo_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EFFECTITEM: {
          if ("layout/effect_item_0".equals(tag)) {
            return new EffectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for effect_item is invalid. Received: " + tag);
        }
        // The exceptions thrown in these cases are unchecked, so getDataBinder declares no throws
        // clause. A mismatch here propagates to the caller unless the caller catches it.
        case  LAYOUT_EMPTYSTATEPANEL: {
          if ("layout/empty_state_panel_0".equals(tag)) {
            return new EmptyStatePanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_state_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_EQUALIZERBANDHZITEM: {
          if ("layout/equalizer_band_hz_item_0".equals(tag)) {
            return new EqualizerBandHzItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for equalizer_band_hz_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EQUALIZERBANDTEMPLATEITEM: {
          if ("layout/equalizer_band_template_item_0".equals(tag)) {
            return new EqualizerBandTemplateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for equalizer_band_template_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EQUALIZERDIALOG: {
          if ("layout/equalizer_dialog_0".equals(tag)) {
            return new EqualizerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for equalizer_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPORTAUDIOFRAGMENT: {
          if ("layout/export_audio_fragment_0".equals(tag)) {
            return new ExportAudioFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for export_audio_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPORTIMAGEVIDEOMUSICPREVIEWPANEL: {
          if ("layout/export_image_video_music_preview_panel_0".equals(tag)) {
            return new ExportImageVideoMusicPreviewPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for export_image_video_music_preview_panel is invalid. Received: " + tag);
        }
        // Here the default tag is tested first and the layout-large tag second; because the
        // strings differ, the order is immaterial. Codes 40 and 47 are the only cases in this
        // switch that accept a layout-large tag.
        case  LAYOUT_EXPORTEDVIDOEPREVIEWACTIVITY: {
          if ("layout/exported_vidoe_preview_activity_0".equals(tag)) {
            return new ExportedVidoePreviewActivityBindingImpl(component, view);
          }
          if ("layout-large/exported_vidoe_preview_activity_0".equals(tag)) {
            return new ExportedVidoePreviewActivityBindingLargeImpl(component, view);
          }
          // A layout-land tag for this layout ends up here, because code 40 accepts only the
          // default and layout-large forms.
          throw new IllegalArgumentException("The tag for exported_vidoe_preview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FONTPREVIEWITEM: {
          if ("layout/font_preview_item_0".equals(tag)) {
            return new FontPreviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for font_preview_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FONTSDIALOG: {
          if ("layout/fonts_dialog_0".equals(tag)) {
            return new FontsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fonts_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOSLIST: {
          if ("layout/fragment_audios_list_0".equals(tag)) {
            return new FragmentAudiosListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audios_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBEATS: {
          if ("layout/fragment_beats_0".equals(tag)) {
            return new FragmentBeatsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_beats is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMDRUM: {
          if ("layout/fragment_custom_drum_0".equals(tag)) {
            return new FragmentCustomDrumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_drum is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMDRUMPADBUTTONSETTINGSPANEL: {
          if ("layout/fragment_custom_drum_pad_button_settings_panel_0".equals(tag)) {
            return new FragmentCustomDrumPadButtonSettingsPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_drum_pad_button_settings_panel is invalid. Received: " + tag);
        }
        // The layout-large tag is tested before the default one, the reverse of code 40; either
        // order gives the same outcome.
        case  LAYOUT_FRAGMENTEXPORTVIDEO: {
          if ("layout-large/fragment_export_video_0".equals(tag)) {
            return new FragmentExportVideoBindingLargeImpl(component, view);
          }
          if ("layout/fragment_export_video_0".equals(tag)) {
            return new FragmentExportVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_export_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINAPPMEDIA: {
          if ("layout/fragment_in_app_media_0".equals(tag)) {
            return new FragmentInAppMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_in_app_media is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOOPS: {
          if ("layout/fragment_loops_0".equals(tag)) {
            return new FragmentLoopsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loops is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPACKAGEDRUM: {
          if ("layout/fragment_package_drum_0".equals(tag)) {
            return new FragmentPackageDrumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_package_drum is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOLBUTTONSMASK: {
          if ("layout/fragment_tool_buttons_mask_0".equals(tag)) {
            return new FragmentToolButtonsMaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_buttons_mask is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOLS: {
          if ("layout/fragment_tools_0".equals(tag)) {
            return new FragmentToolsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOBACKGROUNDCHOOSER: {
          if ("layout/fragment_video_background_chooser_0".equals(tag)) {
            return new FragmentVideoBackgroundChooserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_background_chooser is invalid. Received: " + tag);
        }
        // Layouts with video_chooser in their names have codes 17, 54 and 101. Each tag spells out
        // its own full layout name, so no single tag is accepted by more than one of these cases.
        case  LAYOUT_FRAGMENTVIDEOCHOOSER: {
          if ("layout/fragment_video_chooser_0".equals(tag)) {
            return new FragmentVideoChooserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_chooser is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGECHOOSERITEM: {
          if ("layout/image_chooser_item_0".equals(tag)) {
            return new ImageChooserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_chooser_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEHINTCONTAINER: {
          if ("layout/image_hint_container_0".equals(tag)) {
            return new ImageHintContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_hint_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBRARYBEATGROUPCATEGORYITEM: {
          if ("layout/library_beat_group_category_item_0".equals(tag)) {
            return new LibraryBeatGroupCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for library_beat_group_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBRARYGROUPITEM: {
          if ("layout/library_group_item_0".equals(tag)) {
            return new LibraryGroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for library_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENT: {
          if ("layout/main_fragment_0".equals(tag)) {
            return new MainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXERCUTBAR: {
          if ("layout/mixer_cut_bar_0".equals(tag)) {
            return new MixerCutBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_cut_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXEREFFECTDETAILSBAR: {
          if ("layout/mixer_effect_details_bar_0".equals(tag)) {
            return new MixerEffectDetailsBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_effect_details_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXEREFFECTSBAR: {
          if ("layout/mixer_effects_bar_0".equals(tag)) {
            return new MixerEffectsBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_effects_bar is invalid. Received: " + tag);
        }
        // Codes 63 to 70 each serve one effect bar layout with a single default form. Each needs
        // its own case, because a case accepts only the tag of its own layout name.
        case  LAYOUT_MIXEREFFECTSBASSBAR: {
          if ("layout/mixer_effects_bass_bar_0".equals(tag)) {
            return new MixerEffectsBassBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_effects_bass_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXEREFFECTSDELAYBAR: {
          if ("layout/mixer_effects_delay_bar_0".equals(tag)) {
            return new MixerEffectsDelayBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_effects_delay_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXEREFFECTSFLANGERBAR: {
          if ("layout/mixer_effects_flanger_bar_0".equals(tag)) {
            return new MixerEffectsFlangerBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_effects_flanger_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXEREFFECTSITEMSEQUENCEBAR: {
          if ("layout/mixer_effects_item_sequence_bar_0".equals(tag)) {
            return new MixerEffectsItemSequenceBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_effects_item_sequence_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXEREFFECTSPHASERBAR: {
          if ("layout/mixer_effects_phaser_bar_0".equals(tag)) {
            return new MixerEffectsPhaserBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_effects_phaser_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXEREFFECTSREVERBBAR: {
          if ("layout/mixer_effects_reverb_bar_0".equals(tag)) {
            return new MixerEffectsReverbBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_effects_reverb_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXEREFFECTSTREMOLOBAR: {
          if ("layout/mixer_effects_tremolo_bar_0".equals(tag)) {
            return new MixerEffectsTremoloBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_effects_tremolo_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXEREFFECTSVIBRATOBAR: {
          if ("layout/mixer_effects_vibrato_bar_0".equals(tag)) {
            return new MixerEffectsVibratoBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_effects_vibrato_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXEREQUALIZERBAR: {
          if ("layout/mixer_equalizer_bar_0".equals(tag)) {
            return new MixerEqualizerBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_equalizer_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXERNOISEREMOVEBAR: {
          if ("layout/mixer_noise_remove_bar_0".equals(tag)) {
            return new MixerNoiseRemoveBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_noise_remove_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXEROVERLAYACTIONSPANEL: {
          if ("layout/mixer_overlay_actions_panel_0".equals(tag)) {
            return new MixerOverlayActionsPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_overlay_actions_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXERREMOVEVOCALBAR: {
          if ("layout/mixer_remove_vocal_bar_0".equals(tag)) {
            return new MixerRemoveVocalBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_remove_vocal_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXERREPEATBAR: {
          if ("layout/mixer_repeat_bar_0".equals(tag)) {
            return new MixerRepeatBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_repeat_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXERSAMPLETOOLSPANELNEW: {
          if ("layout/mixer_sample_tools_panel_new_0".equals(tag)) {
            return new MixerSampleToolsPanelNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_sample_tools_panel_new is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXERSETTINGSPANEL: {
          if ("layout/mixer_settings_panel_0".equals(tag)) {
            return new MixerSettingsPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_settings_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXERSPEEDBAR: {
          if ("layout/mixer_speed_bar_0".equals(tag)) {
            return new MixerSpeedBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_speed_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXERTOOLBOTTOMSHEET: {
          if ("layout/mixer_tool_bottom_sheet_0".equals(tag)) {
            return new MixerToolBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_tool_bottom_sheet is invalid. Received: " + tag);
        }
        // The default tag is tested first and the layout-land tag second, the reverse of codes 4,
        // 23, 85, 96 and 97; warn_dialog at code 105 uses the same order as this case.
        case  LAYOUT_MIXERTOOLSPANEL: {
          if ("layout/mixer_tools_panel_0".equals(tag)) {
            return new MixerToolsPanelBindingImpl(component, view);
          }
          if ("layout-land/mixer_tools_panel_0".equals(tag)) {
            return new MixerToolsPanelBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_tools_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXERVOICECHANGEBAR: {
          if ("layout/mixer_voice_change_bar_0".equals(tag)) {
            return new MixerVoiceChangeBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_voice_change_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXERVOLUMEBAR: {
          if ("layout/mixer_volume_bar_0".equals(tag)) {
            return new MixerVolumeBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_volume_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWCUSTOMDPPACKAGEITEM: {
          if ("layout/new_custom_dp_package_item_0".equals(tag)) {
            return new NewCustomDpPackageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_custom_dp_package_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWMIXERPROJECTPACKAGEITEM: {
          if ("layout/new_mixer_project_package_item_0".equals(tag)) {
            return new NewMixerProjectPackageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_mixer_project_package_item is invalid. Received: " + tag);
        }
        // Trace: getDataBinder(component, view, R.layout.percent_progress) reads code 85 from the
        // lookup. A tag of "layout/percent_progress_0" passes the null check, fails the
        // layout-land test and matches the default test, so PercentProgressBindingImpl is
        // returned.
        case  LAYOUT_PERCENTPROGRESS: {
          if ("layout-land/percent_progress_0".equals(tag)) {
            return new PercentProgressBindingLandImpl(component, view);
          }
          if ("layout/percent_progress_0".equals(tag)) {
            return new PercentProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for percent_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_PROJECTGRIDITEM: {
          if ("layout/project_grid_item_0".equals(tag)) {
            return new ProjectGridItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for project_grid_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROJECTLISTITEM: {
          if ("layout/project_list_item_0".equals(tag)) {
            return new ProjectListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for project_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROJECTTOOLITEM: {
          if ("layout/project_tool_item_0".equals(tag)) {
            return new ProjectToolItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for project_tool_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RATEUSDIALOG: {
          if ("layout/rate_us_dialog_0".equals(tag)) {
            return new RateUsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rate_us_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTEDIMAGEITEM: {
          if ("layout/selected_image_item_0".equals(tag)) {
            return new SelectedImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selected_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETNAME: {
          if ("layout/set_name_0".equals(tag)) {
            return new SetNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for set_name is invalid. Received: " + tag);
        }
        case  LAYOUT_SLIDESHOWACTIVITY: {
          if ("layout/slide_show_activity_0".equals(tag)) {
            return new SlideShowActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_show_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEEDDRAWERLEFTHINTPANEL: {
          if ("layout/speed_drawer_left_hint_panel_0".equals(tag)) {
            return new SpeedDrawerLeftHintPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speed_drawer_left_hint_panel is invalid. Received: " + tag);
        }
        // speed_tool_bar (code 94) and mixer_speed_bar (code 78) are separate layouts with
        // separate codes, tags and binding classes; a tag for one is rejected by the case for the
        // other.
        case  LAYOUT_SPEEDTOOLBAR: {
          if ("layout/speed_tool_bar_0".equals(tag)) {
            return new SpeedToolBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speed_tool_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIBEORINTERSTITALDIALOG: {
          if ("layout/subscribe_or_interstital_dialog_0".equals(tag)) {
            return new SubscribeOrInterstitalDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscribe_or_interstital_dialog is invalid. Received: " + tag);
        }
        // Code 96 accepts two tags, layout-land first. It is a separate code from 95, because
        // subscribe_or_rewarded_dialog and subscribe_or_interstital_dialog are different layouts
        // with different ids.
        case  LAYOUT_SUBSCRIBEORREWARDEDDIALOG: {
          if ("layout-land/subscribe_or_rewarded_dialog_0".equals(tag)) {
            return new SubscribeOrRewardedDialogBindingLandImpl(component, view);
          }
          if ("layout/subscribe_or_rewarded_dialog_0".equals(tag)) {
            return new SubscribeOrRewardedDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscribe_or_rewarded_dialog is invalid. Received: " + tag);
        }
        // The layout-land and default tags produce different binding classes. The declared return
        // type is ViewDataBinding, so the caller receives SubscriptionActivityBindingLandImpl or
        // SubscriptionActivityBindingImpl depending only on the tag.
        case  LAYOUT_SUBSCRIPTIONACTIVITY: {
          if ("layout-land/subscription_activity_0".equals(tag)) {
            return new SubscriptionActivityBindingLandImpl(component, view);
          }
          if ("layout/subscription_activity_0".equals(tag)) {
            return new SubscriptionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscription_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTHINTCONTAINER: {
          if ("layout/text_hint_container_0".equals(tag)) {
            return new TextHintContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text_hint_container is invalid. Received: " + tag);
        }
        // tool_mask_button (code 99) and fragment_tool_buttons_mask (code 51) are distinct
        // layouts, and each case accepts only its own tag string.
        case  LAYOUT_TOOLMASKBUTTON: {
          if ("layout/tool_mask_button_0".equals(tag)) {
            return new ToolMaskButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_mask_button is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLSITEM: {
          if ("layout/tools_item_0".equals(tag)) {
            return new ToolsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tools_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOCHOOSERITEM: {
          if ("layout/video_chooser_item_0".equals(tag)) {
            return new VideoChooserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_chooser_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOSIZEPREVIEWITEM: {
          if ("layout/video_size_preview_item_0".equals(tag)) {
            return new VideoSizePreviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_size_preview_item is invalid. Received: " + tag);
        }
        // volume_drawer_left_hint_panel (code 103) and speed_drawer_left_hint_panel (code 93) are
        // distinct layouts; each needs its own case, tag and binding class.
        case  LAYOUT_VOLUMEDRAWERLEFTHINTPANEL: {
          if ("layout/volume_drawer_left_hint_panel_0".equals(tag)) {
            return new VolumeDrawerLeftHintPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for volume_drawer_left_hint_panel is invalid. Received: " + tag);
        }
        // volume_tool_bar (code 104) and mixer_volume_bar (code 82) are separate codes, so a
        // view's tag must match the layout id passed in, not merely a similar name.
        case  LAYOUT_VOLUMETOOLBAR: {
          if ("layout/volume_tool_bar_0".equals(tag)) {
            return new VolumeToolBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for volume_tool_bar is invalid. Received: " + tag);
        }
        // Default tag first, then layout-land, the same order as code 80. A layout-large tag for
        // warn_dialog matches neither test and throws.
        case  LAYOUT_WARNDIALOG: {
          if ("layout/warn_dialog_0".equals(tag)) {
            return new WarnDialogBindingImpl(component, view);
          }
          if ("layout-land/warn_dialog_0".equals(tag)) {
            return new WarnDialogBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for warn_dialog is invalid. Received: " + tag);
        }
        // Code 106 is the highest code in use and equals the lookup's starting capacity of 106,
        // but that capacity places no limit on the codes that can be stored.
        case  LAYOUT_WHATSNEWDIALOG: {
          if ("layout/whats_new_dialog_0".equals(tag)) {
            return new WhatsNewDialogBindingImpl(component, view);
          }
          // Last throw. Like the others it reports the layout name from the case, not from the
          // tag, so the message shows which layout the caller asked for as well as the tag
          // actually received.
          throw new IllegalArgumentException("The tag for whats_new_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the lookup gave 0, meaning layoutId is not one of the layouts listed here, or
    // for a positive code with no case. The caller then gets null rather than an exception.
    return null;
  }

  /**
   * Multi-view form with the same lookup and tag rules as the single-view form, applied to
   * views[0] only; later elements are never read. Its switch has no labels, so once the tag check
   * passes the result is null for every layoutId. The only exception comes from a listed layout
   * whose first view has a null tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once, before layoutId or any tag is examined.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view form, a missing id gives 0 and leads straight to the null return
    // without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // views[0] must be non-null, because getTag is called on it directly.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same message and exception type as the single-view form, so callers cannot tell which
        // form rejected the view from the exception alone.
        throw new RuntimeException("view must have a tag");
      }
      // With no labels, control always leaves the switch and reaches the null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Looks up a full tag string. Example: "layout-land/warn_dialog_0" and "layout/warn_dialog_0"
   * both return R.layout.warn_dialog, while a string missing from the table, such as
   * "layout-large/warn_dialog_0", returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early means a null tag never triggers loading of InnerLayoutIdLookup. HashMap
    // accepts a null key, and since none is stored, the lookup would also end in 0.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class and runs its
    // static block, so its 112 entries are built on the first non-null lookup, not when this class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed before unboxing; converting a null Integer to int would throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0 to 68 return names, and any other id, negatives included, returns null, which is what
   * SparseArray.get gives for a missing key. Example: 35 returns "isPlaying", 0 returns "_all",
   * and 69 returns null. The first call initializes InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The value is returned as it is, null included, so callers must handle null for ids outside 0
    // to 68.
    return tmpVal;
  }

  /**
   * Returns a new list on every call, sized 1 for its single element, holding a fresh instance of
   * the base adapters mapper. Changing the returned list has no effect on later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because the simple name DataBinderMapperImpl inside this class means this
    // class itself, and no import brings in the androidx class of the same name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested class with no methods and no instances. Its table is built the first time sKeys
   * is read, which in the code shown happens only in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 69 equals the number of puts, ids 0 to 68, so the array is filled without growing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(69);

    static {
      // Ids run consecutively from 0. After "_all" at 0, the names follow case-sensitive ASCII
      // order; for example "isDragging" (24) comes before "isDragingItem" (25) because g sorts
      // before i.
      sKeys.put(0, "_all");
      sKeys.put(1, "alignment");
      sKeys.put(2, "beatsEmpty");
      sKeys.put(3, "canRedo");
      sKeys.put(4, "canSplit");
      sKeys.put(5, "canUndo");
      sKeys.put(6, "categoriesEmpty");
      sKeys.put(7, "clicks");
      sKeys.put(8, "durationMs");
      sKeys.put(9, "endOffsetButtonsRepeatListener");
      sKeys.put(10, "endOffsetMs");
      sKeys.put(11, "fadeInButtonRepeatListener");
      sKeys.put(12, "fadeInMs");
      sKeys.put(13, "fadeOutButtonRepeatListener");
      sKeys.put(14, "fadeOutMs");
      sKeys.put(15, "fetching");
      sKeys.put(16, "format");
      sKeys.put(17, "handlers");
      sKeys.put(18, "hasEffectsChanged");
      sKeys.put(19, "hasOverlaySamples");
      sKeys.put(20, "icon");
      sKeys.put(21, "intervalButtonRepeatListener");
      sKeys.put(22, "isAllRecord");
      sKeys.put(23, "isCurrentOpenEmpty");
      sKeys.put(24, "isDragging");
      sKeys.put(25, "isDragingItem");
      sKeys.put(26, "isEditingMode");
      sKeys.put(27, "isEmpty");
      sKeys.put(28, "isEmptyProject");
      sKeys.put(29, "isEnabled");
      sKeys.put(30, "isExpanded");
      sKeys.put(31, "isImageSizeRatio");
      sKeys.put(32, "isLoopRecord");
      sKeys.put(33, "isMainPlaying");
      sKeys.put(34, "isPaused");
      sKeys.put(35, "isPlaying");
      sKeys.put(36, "isPremiumUser");
      sKeys.put(37, "isRecording");
      sKeys.put(38, "isSelected");
      sKeys.put(39, "isTrackSelected");
      sKeys.put(40, "level");
      sKeys.put(41, "loopButtonRepeatListener");
      sKeys.put(42, "mixerProjectCount");
      sKeys.put(43, "noPermission");
      sKeys.put(44, "openType");
      sKeys.put(45, "pitchValue");
      sKeys.put(46, "playWhileRecord");
      sKeys.put(47, "projectType");
      sKeys.put(48, "sampleDurationMs");
      sKeys.put(49, "seekBarChange");
      sKeys.put(50, "selectedPackageId");
      sKeys.put(51, "selectedPlayingMode");
      sKeys.put(52, "selectedTab");
      sKeys.put(53, "selectionMode");
      // A name that is a prefix of another sorts first, so "show" takes 54 and "showGridButton"
      // takes 55.
      sKeys.put(54, "show");
      sKeys.put(55, "showGridButton");
      sKeys.put(56, "showLimitedDeal");
      sKeys.put(57, "showLoopRecords");
      sKeys.put(58, "showRec");
      sKeys.put(59, "showSampleToolsPanel");
      sKeys.put(60, "showSettingsPanel");
      sKeys.put(61, "showViews");
      sKeys.put(62, "startOffsetButtonsRepeatListener");
      sKeys.put(63, "startOffsetMs");
      sKeys.put(64, "tempoValue");
      sKeys.put(65, "text");
      sKeys.put(66, "textColor");
      sKeys.put(67, "volume");
      // Last entry, id 68, the highest value convertBrIdToString can resolve.
      sKeys.put(68, "volumeButtonRepeatListener");
    }
  }

  /**
   * Static nested class that turns full tag strings into R.layout ids for getLayoutId. Its table
   * stays unbuilt until getLayoutId is called with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 112 is the number of puts below: 103 layouts, plus 9 extra tags for layouts that also have a
     * layout-land or layout-large variant.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(112);

    static {
      // Each key is the full tag, folder prefix included, and its value is the R.layout id used as
      // that layout's key in INTERNAL_LAYOUT_ID_LOOKUP. The keys are the strings that
      // getDataBinder's cases test, so a tag resolved here to an id is accepted by the case for
      // that id.
      sKeys.put("layout/activity_audio_chooser_0", com.solvafen.beatbox.R.layout.activity_audio_chooser);
      sKeys.put("layout/activity_audio_chooser_new_0", com.solvafen.beatbox.R.layout.activity_audio_chooser_new);
      sKeys.put("layout/activity_audio_cutter_0", com.solvafen.beatbox.R.layout.activity_audio_cutter);
      // Two keys for one layout: the layout-land and default tags of activity_audio_mixer both map
      // to R.layout.activity_audio_mixer. getLayoutId therefore cannot tell the two forms apart;
      // only getDataBinder, which sees the tag itself, can.
      sKeys.put("layout-land/activity_audio_mixer_0", com.solvafen.beatbox.R.layout.activity_audio_mixer);
      sKeys.put("layout/activity_audio_mixer_0", com.solvafen.beatbox.R.layout.activity_audio_mixer);
      sKeys.put("layout/activity_audio_speed_0", com.solvafen.beatbox.R.layout.activity_audio_speed);
      sKeys.put("layout/activity_audio_volume_0", com.solvafen.beatbox.R.layout.activity_audio_volume);
      sKeys.put("layout/activity_exported_audio_preview_0", com.solvafen.beatbox.R.layout.activity_exported_audio_preview);
      sKeys.put("layout/activity_force_update_app_0", com.solvafen.beatbox.R.layout.activity_force_update_app);
      sKeys.put("layout/activity_image_chooser_0", com.solvafen.beatbox.R.layout.activity_image_chooser);
      sKeys.put("layout/activity_main_new_0", com.solvafen.beatbox.R.layout.activity_main_new);
      sKeys.put("layout/activity_recorder_0", com.solvafen.beatbox.R.layout.activity_recorder);
      sKeys.put("layout/activity_settings_0", com.solvafen.beatbox.R.layout.activity_settings);
      sKeys.put("layout/activity_upload_firebase_0", com.solvafen.beatbox.R.layout.activity_upload_firebase);
      sKeys.put("layout/activity_video_chooser_0", com.solvafen.beatbox.R.layout.activity_video_chooser);
      sKeys.put("layout/add_text_on_image_panel_0", com.solvafen.beatbox.R.layout.add_text_on_image_panel);
      sKeys.put("layout/audio_chooser_sheet_0", com.solvafen.beatbox.R.layout.audio_chooser_sheet);
      sKeys.put("layout/audio_library_sound_item_0", com.solvafen.beatbox.R.layout.audio_library_sound_item);
      sKeys.put("layout/audio_vertical_list_search_header_0", com.solvafen.beatbox.R.layout.audio_vertical_list_search_header);
      sKeys.put("layout/audios_vertical_list_item_0", com.solvafen.beatbox.R.layout.audios_vertical_list_item);
      // Same pattern as the mixer activity: both tags of beat_loop_list_native_ad_item give one
      // id, and the case for code 23 picks the class from the tag.
      sKeys.put("layout-land/beat_loop_list_native_ad_item_0", com.solvafen.beatbox.R.layout.beat_loop_list_native_ad_item);
      sKeys.put("layout/beat_loop_list_native_ad_item_0", com.solvafen.beatbox.R.layout.beat_loop_list_native_ad_item);
      sKeys.put("layout/bottom_sheet_list_chooser_fragment_0", com.solvafen.beatbox.R.layout.bottom_sheet_list_chooser_fragment);
      sKeys.put("layout/chorus_item_0", com.solvafen.beatbox.R.layout.chorus_item);
      sKeys.put("layout/cutter_tool_bar_0", com.solvafen.beatbox.R.layout.cutter_tool_bar);
      sKeys.put("layout/done_drum_record_dialog_0", com.solvafen.beatbox.R.layout.done_drum_record_dialog);
      sKeys.put("layout/dp_loop_rec_item_0", com.solvafen.beatbox.R.layout.dp_loop_rec_item);
      sKeys.put("layout/dp_package_list_item_0", com.solvafen.beatbox.R.layout.dp_package_list_item);
      sKeys.put("layout/drum_button_color_preview_item_0", com.solvafen.beatbox.R.layout.drum_button_color_preview_item);
      sKeys.put("layout/drum_records_panel_0", com.solvafen.beatbox.R.layout.drum_records_panel);
      sKeys.put("layout/echo_item_0", com.solvafen.beatbox.R.layout.echo_item);
      sKeys.put("layout/effect_item_0", com.solvafen.beatbox.R.layout.effect_item);
      sKeys.put("layout/empty_state_panel_0", com.solvafen.beatbox.R.layout.empty_state_panel);
      sKeys.put("layout/equalizer_band_hz_item_0", com.solvafen.beatbox.R.layout.equalizer_band_hz_item);
      sKeys.put("layout/equalizer_band_template_item_0", com.solvafen.beatbox.R.layout.equalizer_band_template_item);
      sKeys.put("layout/equalizer_dialog_0", com.solvafen.beatbox.R.layout.equalizer_dialog);
      sKeys.put("layout/export_audio_fragment_0", com.solvafen.beatbox.R.layout.export_audio_fragment);
      sKeys.put("layout/export_image_video_music_preview_panel_0", com.solvafen.beatbox.R.layout.export_image_video_music_preview_panel);
      sKeys.put("layout/exported_vidoe_preview_activity_0", com.solvafen.beatbox.R.layout.exported_vidoe_preview_activity);
      // One of the two layout-large keys; the other belongs to fragment_export_video. Both lead to
      // cases that build a Large binding class for these tags.
      sKeys.put("layout-large/exported_vidoe_preview_activity_0", com.solvafen.beatbox.R.layout.exported_vidoe_preview_activity);
      sKeys.put("layout/font_preview_item_0", com.solvafen.beatbox.R.layout.font_preview_item);
      sKeys.put("layout/fonts_dialog_0", com.solvafen.beatbox.R.layout.fonts_dialog);
      sKeys.put("layout/fragment_audios_list_0", com.solvafen.beatbox.R.layout.fragment_audios_list);
      sKeys.put("layout/fragment_beats_0", com.solvafen.beatbox.R.layout.fragment_beats);
      sKeys.put("layout/fragment_custom_drum_0", com.solvafen.beatbox.R.layout.fragment_custom_drum);
      sKeys.put("layout/fragment_custom_drum_pad_button_settings_panel_0", com.solvafen.beatbox.R.layout.fragment_custom_drum_pad_button_settings_panel);
      sKeys.put("layout-large/fragment_export_video_0", com.solvafen.beatbox.R.layout.fragment_export_video);
      sKeys.put("layout/fragment_export_video_0", com.solvafen.beatbox.R.layout.fragment_export_video);
      sKeys.put("layout/fragment_in_app_media_0", com.solvafen.beatbox.R.layout.fragment_in_app_media);
      sKeys.put("layout/fragment_loops_0", com.solvafen.beatbox.R.layout.fragment_loops);
      sKeys.put("layout/fragment_package_drum_0", com.solvafen.beatbox.R.layout.fragment_package_drum);
      sKeys.put("layout/fragment_tool_buttons_mask_0", com.solvafen.beatbox.R.layout.fragment_tool_buttons_mask);
      sKeys.put("layout/fragment_tools_0", com.solvafen.beatbox.R.layout.fragment_tools);
      sKeys.put("layout/fragment_video_background_chooser_0", com.solvafen.beatbox.R.layout.fragment_video_background_chooser);
      sKeys.put("layout/fragment_video_chooser_0", com.solvafen.beatbox.R.layout.fragment_video_chooser);
      sKeys.put("layout/image_chooser_item_0", com.solvafen.beatbox.R.layout.image_chooser_item);
      sKeys.put("layout/image_hint_container_0", com.solvafen.beatbox.R.layout.image_hint_container);
      sKeys.put("layout/library_beat_group_category_item_0", com.solvafen.beatbox.R.layout.library_beat_group_category_item);
      sKeys.put("layout/library_group_item_0", com.solvafen.beatbox.R.layout.library_group_item);
      sKeys.put("layout/main_fragment_0", com.solvafen.beatbox.R.layout.main_fragment);
      sKeys.put("layout/mixer_cut_bar_0", com.solvafen.beatbox.R.layout.mixer_cut_bar);
      sKeys.put("layout/mixer_effect_details_bar_0", com.solvafen.beatbox.R.layout.mixer_effect_details_bar);
      sKeys.put("layout/mixer_effects_bar_0", com.solvafen.beatbox.R.layout.mixer_effects_bar);
      sKeys.put("layout/mixer_effects_bass_bar_0", com.solvafen.beatbox.R.layout.mixer_effects_bass_bar);
      sKeys.put("layout/mixer_effects_delay_bar_0", com.solvafen.beatbox.R.layout.mixer_effects_delay_bar);
      sKeys.put("layout/mixer_effects_flanger_bar_0", com.solvafen.beatbox.R.layout.mixer_effects_flanger_bar);
      sKeys.put("layout/mixer_effects_item_sequence_bar_0", com.solvafen.beatbox.R.layout.mixer_effects_item_sequence_bar);
      sKeys.put("layout/mixer_effects_phaser_bar_0", com.solvafen.beatbox.R.layout.mixer_effects_phaser_bar);
      sKeys.put("layout/mixer_effects_reverb_bar_0", com.solvafen.beatbox.R.layout.mixer_effects_reverb_bar);
      sKeys.put("layout/mixer_effects_tremolo_bar_0", com.solvafen.beatbox.R.layout.mixer_effects_tremolo_bar);
      sKeys.put("layout/mixer_effects_vibrato_bar_0", com.solvafen.beatbox.R.layout.mixer_effects_vibrato_bar);
      sKeys.put("layout/mixer_equalizer_bar_0", com.solvafen.beatbox.R.layout.mixer_equalizer_bar);
      sKeys.put("layout/mixer_noise_remove_bar_0", com.solvafen.beatbox.R.layout.mixer_noise_remove_bar);
      sKeys.put("layout/mixer_overlay_actions_panel_0", com.solvafen.beatbox.R.layout.mixer_overlay_actions_panel);
      sKeys.put("layout/mixer_remove_vocal_bar_0", com.solvafen.beatbox.R.layout.mixer_remove_vocal_bar);
      sKeys.put("layout/mixer_repeat_bar_0", com.solvafen.beatbox.R.layout.mixer_repeat_bar);
      sKeys.put("layout/mixer_sample_tools_panel_new_0", com.solvafen.beatbox.R.layout.mixer_sample_tools_panel_new);
      sKeys.put("layout/mixer_settings_panel_0", com.solvafen.beatbox.R.layout.mixer_settings_panel);
      sKeys.put("layout/mixer_speed_bar_0", com.solvafen.beatbox.R.layout.mixer_speed_bar);
      sKeys.put("layout/mixer_tool_bottom_sheet_0", com.solvafen.beatbox.R.layout.mixer_tool_bottom_sheet);
      sKeys.put("layout/mixer_tools_panel_0", com.solvafen.beatbox.R.layout.mixer_tools_panel);
      // The order of puts does not matter for a HashMap, so the default key being put first here
      // has no effect on lookups.
      sKeys.put("layout-land/mixer_tools_panel_0", com.solvafen.beatbox.R.layout.mixer_tools_panel);
      sKeys.put("layout/mixer_voice_change_bar_0", com.solvafen.beatbox.R.layout.mixer_voice_change_bar);
      sKeys.put("layout/mixer_volume_bar_0", com.solvafen.beatbox.R.layout.mixer_volume_bar);
      sKeys.put("layout/new_custom_dp_package_item_0", com.solvafen.beatbox.R.layout.new_custom_dp_package_item);
      sKeys.put("layout/new_mixer_project_package_item_0", com.solvafen.beatbox.R.layout.new_mixer_project_package_item);
      // percent_progress has a key for each of its two forms, both giving
      // R.layout.percent_progress, matching the two tests in the case for code 85.
      sKeys.put("layout-land/percent_progress_0", com.solvafen.beatbox.R.layout.percent_progress);
      sKeys.put("layout/percent_progress_0", com.solvafen.beatbox.R.layout.percent_progress);
      sKeys.put("layout/project_grid_item_0", com.solvafen.beatbox.R.layout.project_grid_item);
      sKeys.put("layout/project_list_item_0", com.solvafen.beatbox.R.layout.project_list_item);
      sKeys.put("layout/project_tool_item_0", com.solvafen.beatbox.R.layout.project_tool_item);
      sKeys.put("layout/rate_us_dialog_0", com.solvafen.beatbox.R.layout.rate_us_dialog);
      sKeys.put("layout/selected_image_item_0", com.solvafen.beatbox.R.layout.selected_image_item);
      sKeys.put("layout/set_name_0", com.solvafen.beatbox.R.layout.set_name);
      sKeys.put("layout/slide_show_activity_0", com.solvafen.beatbox.R.layout.slide_show_activity);
      sKeys.put("layout/speed_drawer_left_hint_panel_0", com.solvafen.beatbox.R.layout.speed_drawer_left_hint_panel);
      sKeys.put("layout/speed_tool_bar_0", com.solvafen.beatbox.R.layout.speed_tool_bar);
      sKeys.put("layout/subscribe_or_interstital_dialog_0", com.solvafen.beatbox.R.layout.subscribe_or_interstital_dialog);
      sKeys.put("layout-land/subscribe_or_rewarded_dialog_0", com.solvafen.beatbox.R.layout.subscribe_or_rewarded_dialog);
      sKeys.put("layout/subscribe_or_rewarded_dialog_0", com.solvafen.beatbox.R.layout.subscribe_or_rewarded_dialog);
      sKeys.put("layout-land/subscription_activity_0", com.solvafen.beatbox.R.layout.subscription_activity);
      sKeys.put("layout/subscription_activity_0", com.solvafen.beatbox.R.layout.subscription_activity);
      sKeys.put("layout/text_hint_container_0", com.solvafen.beatbox.R.layout.text_hint_container);
      sKeys.put("layout/tool_mask_button_0", com.solvafen.beatbox.R.layout.tool_mask_button);
      sKeys.put("layout/tools_item_0", com.solvafen.beatbox.R.layout.tools_item);
      sKeys.put("layout/video_chooser_item_0", com.solvafen.beatbox.R.layout.video_chooser_item);
      sKeys.put("layout/video_size_preview_item_0", com.solvafen.beatbox.R.layout.video_size_preview_item);
      sKeys.put("layout/volume_drawer_left_hint_panel_0", com.solvafen.beatbox.R.layout.volume_drawer_left_hint_panel);
      sKeys.put("layout/volume_tool_bar_0", com.solvafen.beatbox.R.layout.volume_tool_bar);
      sKeys.put("layout/warn_dialog_0", com.solvafen.beatbox.R.layout.warn_dialog);
      sKeys.put("layout-land/warn_dialog_0", com.solvafen.beatbox.R.layout.warn_dialog);
      // Last put. Adding a new form of a layout takes a put here and a matching tag test in that
      // layout's case; with only the put, getLayoutId resolves the tag, but getDataBinder throws
      // IllegalArgumentException for it.
      sKeys.put("layout/whats_new_dialog_0", com.solvafen.beatbox.R.layout.whats_new_dialog);
    }
  }
}
