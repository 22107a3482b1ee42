/*
 * Activity that cuts a time range out of a media file's audio and writes it as a new MP3, AAC,
 * FLAC, Opus or Ogg file, using FFmpeg. onCreate reads the input path from the "path" extra and
 * takes its duration with MediaMetadataRetriever. It sets the range to the whole file and starts a
 * looping preview, and the preview jumps back to the range start whenever playback reaches the
 * range end. Format tabs call selectFormat and swap which option rows are visible. The bitrate
 * spinner, VBR radio button and compression seek bar feed the fields that startCut reads when Save
 * is tapped. The range lives in startCutTime and endCutTime in milliseconds, and both the preview
 * looper and startCut read them; startCut cuts in whole seconds, then opens the result in
 * VideoPlayer.
 */
package video.mp3converter.cutaudio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.coder.ffmpeg.call.ICallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.dueeeke.videoplayer.player.VideoView;

import controller.PlayerControls;

import formatting.TimestampFormatter;

import listeners.PlayerListener;

import app.core.DbUtils;

import events.PlayerEvent;

import java.io.File;
import java.io.IOException;

import config.AppConstants;

import media.MediaFileInfo;
import media.MediaInfoLoader;
import media.ShortClipWarning;

import video.mp3converter.R;
import video.mp3converter.cutaudio.cutter.DurView;
import video.mp3converter.mediadir.VideoPlayer;

public class CutMP3 extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener, DurView.DurListener {

    /**
     * Input media path from the "path" intent extra; it is used for the duration lookup, the
     * preview player, MediaInfoLoader and the FFmpeg -i argument.
     */
    public String videoPath;
    public Button saveButton;

    /**
     * Range start in milliseconds; onCreate sets it to 0, and startCut truncates it to whole
     * seconds for -ss.
     */
    public int startCutTime;
    /**
     * Range end in milliseconds, initially the full duration; the preview seeks back to
     * startCutTime once playback reaches it.
     */
    public int endCutTime;
    public DurView durView;

    public VideoView player;
    public MediaFileInfo mediaInfo;

    public RadioButton vbrButton;

    public Spinner bitrateSpinner;
    /**
     * Indexed directly by the spinner position, so the spinner's adapter must not offer more than
     * these ten positions or the lookup in startCut throws.
     */
    public String[] bitrateOptions;

    /**
     * Output folder with a trailing slash, so file names can be appended directly; onCreate
     * creates it if absent.
     */
    public String outputDir;

    /**
     * Set by each startCut call and read later by the FFmpeg and media scanner callbacks, so it
     * names the most recently started cut.
     */
    public String outputPath;
    public TextView startTimeView;
    public TextView endTimeView;
    /**
     * Created in the FFmpeg onStart callback; onProgress, onComplete and onError all dereference
     * it.
     */
    public ProgressDialog progressDialog;
    /**
     * Built in the constructor, so it posts to the looper of the thread that constructs the
     * activity.
     */
    public Handler handler;

    public SeekBar compressionSeek;
    /**
     * Starts at 10 to match the FLAC default. The seek bar listener overwrites it, and it goes to
     * FFmpeg as -compression_level for FLAC and Opus and as -q:a for Ogg.
     */
    public int compressionLevel;
    public RadioGroup bitrateGroup;

    public TextView mp3Tab;
    public TextView aacTab;
    public TextView flacTab;
    public TextView opusTab;
    public TextView oggTab;
    public LinearLayout mp3TypeLayout;
    public LinearLayout bitrateLayout;
    public LinearLayout flacLayout;

    public Button durationButton;
    public TextView audioTypeLabel;
    public TextView infoText;
    public TextView compressionValue;

    /**
     * Lower-case format key ("mp3", "aac", "flac", "opus", "ogg") set by selectFormat; startCut
     * compares it case-insensitively to choose the encoder branch.
     */
    public String fileFormat;

    public CutMP3() {
        outputDir = AppConstants.baseFolder + "/";
        bitrateOptions = new String[]{"32k", "48k", "64k", "80k", "96k", "128k", "192k", "224k", "256k", "320k"};
        compressionLevel = 10;
        handler = new Handler();

    }


    /**
     * Returns hours, minutes and seconds, each padded to two digits, and hours are not wrapped.
     * Example: 3723000 ms gives hours 1, minutes 62, 62 % 60 = 2, seconds (3723000 - 3720000) /
     * 1000 = 3, so the result is "01:02:03".
     */
    public static String formatTime(int ms) {
        int hours = ms / 3600000;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(hours < 10 ? "0" : "");
        stringBuilder.append(hours);
        stringBuilder.append(":");
        String hoursText = stringBuilder.toString();
        int minutes = ms / (1000 * 60);
        stringBuilder = new StringBuilder();
        stringBuilder.append(hoursText);
        stringBuilder.append((minutes % 60) < 10 ? "0" : "");
        stringBuilder.append(minutes % 60);
        stringBuilder.append(":");
        CharSequence minutesText = stringBuilder.toString();
        // Seconds are taken from the remainder after whole minutes, not from ms / 1000 % 60, and
        // both give the same result for non-negative input.
        int seconds = (ms - ((minutes * 60) * 1000)) / 1000;
        StringBuilder stringBuilder3;
        if (seconds < 10) {
            stringBuilder3 = new StringBuilder();
            stringBuilder3.append(minutesText);
            stringBuilder3.append("0");
            stringBuilder3.append(seconds);
            return stringBuilder3.toString();
        }
        stringBuilder3 = new StringBuilder();
        stringBuilder3.append(minutesText);
        stringBuilder3.append(seconds);
        return stringBuilder3.toString();
    }

    /**
     * The spinner choice is not tracked here; startCut reads getSelectedItemPosition at the moment
     * the cut runs.
     */
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                return;

            case R.id.btn_save:
                // When DbUtils.isRepeatOpen reports true for this key, the tap is ignored.
                if (DbUtils.isRepeatOpen("CutMP3")) return;
                if (player != null) {
                    player.pause();
                }
                try {
                    // Both ends are truncated to seconds before subtracting. For example, start
                    // 1500 and end 6400 give 6 - 1 = 5, so a 4.9 s range passes, while anything
                    // below 5 posts ShortClipWarning unless the activity is finishing.
                    if (endCutTime / 1000 - startCutTime / 1000 < 5) {
                        if (!isFinishing()) {
                            runOnUiThread(new ShortClipWarning(CutMP3.this));
                        }
                    } else {
                        startCut();
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            // MP3 shows both the VBR/CBR choice and the bitrate spinner, which startCut uses
            // together for libmp3lame.
            case R.id.tv_mp3:
                selectFormat(0);
                mp3TypeLayout.setVisibility(View.VISIBLE);
                bitrateLayout.setVisibility(View.VISIBLE);
                flacLayout.setVisibility(View.GONE);
                return;
            // The AAC branch of startCut always passes the spinner value as -ab, so only the
            // bitrate row is shown.
            case R.id.tv_aac:
                selectFormat(1);
                mp3TypeLayout.setVisibility(View.GONE);
                flacLayout.setVisibility(View.GONE);
                bitrateLayout.setVisibility(View.VISIBLE);
                return;
            // FLAC reuses the shared seek bar with range 0 to 12. When setProgress changes the
            // value, the listener from onCreate copies it into compressionLevel; the label is also
            // set directly.
            case R.id.tv_flac:
                selectFormat(2);
                mp3TypeLayout.setVisibility(View.GONE);
                bitrateLayout.setVisibility(View.GONE);
                flacLayout.setVisibility(View.VISIBLE);
                compressionSeek.setMax(12);
                compressionSeek.setProgress(10);
                compressionValue.setText("10");
                audioTypeLabel.setText("Compression Level");
                infoText.setText("Lower the compression level results in better quality,but generates a large file size");
                return;
            // Opus and Ogg both use a 0 to 10 range with default 8. Opus sends the value as
            // -compression_level, and Ogg sends it as -q:a.
            case R.id.tv_opus:
                selectFormat(3);
                mp3TypeLayout.setVisibility(View.GONE);
                bitrateLayout.setVisibility(View.GONE);
                flacLayout.setVisibility(View.VISIBLE);
                compressionSeek.setMax(10);
                compressionSeek.setProgress(8);
                compressionValue.setText("8");
                audioTypeLabel.setText("Audio Quality");
                infoText.setText("The higher the value , the better the quality");
                return;
            case R.id.tv_ogg:
                selectFormat(4);
                mp3TypeLayout.setVisibility(View.GONE);
                bitrateLayout.setVisibility(View.GONE);
                flacLayout.setVisibility(View.VISIBLE);
                compressionSeek.setMax(10);
                compressionSeek.setProgress(8);
                compressionValue.setText("8");
                audioTypeLabel.setText("Audio Quality");
                infoText.setText("The higher the value , the better the quality");
                return;
            default:
                return;
        }
    }

    /**
     * Builds an FFmpeg argument list for the current fileFormat and runs it asynchronously. The
     * progress dialog appears in onStart, and when the output file has been scanned, the dialog is
     * dismissed and the result opens in VideoPlayer; if FFmpeg fails, the dialog is dismissed and a
     * toast says so. An unknown format falls through to the final branch, which still writes an
     * .mp3 file.
     */
    public final void startCut() {
        // Preset name; every branch below replaces it with a time-stamped name carrying its own
        // extension.
        outputPath = outputDir + TimestampFormatter.format(System.currentTimeMillis()) + "-audio.mp3";
        try {
            String[] cmd;
            Log.e("==videoPath=", "===" + videoPath);
            Log.e("=outputpath==", "===" + outputPath);
            Log.e("==startCutTime=", "===" + startCutTime);
            Log.e("==file format=", "===" + fileFormat);
            // Example: start 12750 ms and end 45300 ms give -ss 12 and -t 45 - 12 = 33, so the cut
            // runs from 12 s and lasts 33 s.
            final int startSeconds = startCutTime / 1000;
            final int lengthSeconds = endCutTime / 1000 - startSeconds;
            String startString = String.valueOf(startSeconds);
            String timeString = String.valueOf(lengthSeconds);
            if (fileFormat.equalsIgnoreCase("mp3")) {
                outputPath = outputDir + TimestampFormatter.format(System.currentTimeMillis()) + "-audio.mp3";
                String qlabel;
                // Checking the VBR radio button picks a quality scale (-q:a); any other state
                // picks a constant bitrate (-b:a).
                if (bitrateGroup.getCheckedRadioButtonId() == vbrButton.getId()) {
                    qlabel = "-q:a";
                    Log.e("Radio gropup", "==VBR");
                } else {
                    qlabel = "-b:a";
                    Log.e("Radio gropup", "=CBR=");
                }
                Log.e("q type", "==" + qlabel);
                // VBR takes a quality level from 0 (best) to 9, so the highest bitrate maps to 0.
                String rate = qlabel.equals("-q:a") ? String.valueOf(9 - bitrateSpinner.getSelectedItemPosition())
                        : bitrateOptions[bitrateSpinner.getSelectedItemPosition()];
                Log.e("quality", "==" + rate);
                // -map 0:a keeps only the input's audio streams, and -map_metadata 0:g copies its
                // global tags. Because -ss and -t follow -i, they act as output options and trim
                // after decoding; -y overwrites an existing file. With the default spinner
                // position 9, VBR sends -q:a 0 and CBR sends -b:a 320k.
                cmd = new String[]{"-y", "-i", videoPath, "-hide_banner", "-map", "0:a", "-map_metadata", "0:g", "-codec:a", "libmp3lame", qlabel, rate, "-ss", startString, "-t", timeString, outputPath };


            } else if (fileFormat.equalsIgnoreCase("aac")) {
                outputPath = outputDir + TimestampFormatter.format(System.currentTimeMillis()) + "-audio.aac";
                String rate = bitrateOptions[bitrateSpinner.getSelectedItemPosition()];
                // Resamples to 44100 Hz stereo and writes a raw ADTS stream, which matches the
                // .aac extension; -vn keeps any video out.
                cmd = new String[]{"-y", "-i", videoPath, "-hide_banner", "-map", "0:a", "-map_metadata", "0:g", "-codec:a", "aac", "-strict", "experimental", "-ss", startString, "-t", timeString, "-vn", "-ar", "44100", "-ac", "2", "-ab", rate, "-f", "adts", outputPath};


            } else if (fileFormat.equalsIgnoreCase("flac")) {
                outputPath = outputDir + TimestampFormatter.format(System.currentTimeMillis()) + "-audio.flac";
                Log.e("==flac level", "==" + compressionLevel);
                // compressionLevel is whatever the seek bar last reported, 0 to 12 after the FLAC
                // tab is opened.
                cmd = new String[]{"-y", "-i", videoPath,"-hide_banner", "-map", "0:a", "-map_metadata", "0:g", "-codec:a", "flac", "-compression_level", String.valueOf(compressionLevel), "-ss", startString, "-t", timeString, outputPath};


            } else if (fileFormat.equalsIgnoreCase("opus")) {
                outputPath = outputDir + TimestampFormatter.format(System.currentTimeMillis()) + "-audio.opus";
                Log.e("==opus level", "==" + compressionLevel);

                // Opus goes through libopus with the seek bar value, 0 to 10, as
                // -compression_level.
                cmd = new String[]{"-y", "-i", videoPath, "-hide_banner", "-map", "0:a", "-map_metadata", "0:g", "-codec:a", "libopus", "-compression_level", String.valueOf(compressionLevel), "-ss", startString, "-t", timeString, outputPath};


            } else if (fileFormat.equalsIgnoreCase("ogg")) {
                outputPath = outputDir + TimestampFormatter.format(System.currentTimeMillis()) + "-audio.ogg";
                Log.e("==ogg level", "==" + compressionLevel);

                // Vorbis takes the seek bar value as its -q:a quality level.
                cmd = new String[]{"-y", "-i", videoPath, "-hide_banner", "-map", "0:a", "-map_metadata", "0:g", "-codec:a", "libvorbis", "-q:a", String.valueOf(compressionLevel), "-ss", startString, "-t", timeString, outputPath};


            } else {
                // Any other fileFormat value uses the libshine encoder, and it takes rate straight
                // from bitrateOptions in both VBR and CBR modes.
                outputPath = outputDir + TimestampFormatter.format(System.currentTimeMillis()) + "-audio.mp3";
                String qlabel;
                if (bitrateGroup.getCheckedRadioButtonId() == vbrButton.getId()) {
                    qlabel = "-q:a";
                    Log.e("Radio gropup", "==VBR");
                } else {
                    qlabel = "-b:a";
                    Log.e("Radio gropup", "=CBR=");
                }
                Log.e("q type", "==" + qlabel);
                String rate = bitrateOptions[bitrateSpinner.getSelectedItemPosition()];
                Log.e("quality", "==" + rate);
                cmd = new String[]{"-y", "-i", videoPath, "-hide_banner", "-map", "0:a", "-map_metadata", "0:g", "-codec:a", "libshine", qlabel, rate, "-ss", startString, "-t", timeString, outputPath };

            }


            // The callbacks share progressDialog and outputPath. onStart must run before the
            // others, because they dereference the dialog it creates.
            FFmpegCommand.runAsync(cmd, new ICallBack() {
                @Override
                public void onComplete() {

                    try {
                        // The file is announced by the legacy scan broadcast and also scanned via
                        // MediaScannerConnection; only the latter's completion callback continues
                        // the flow.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(outputPath)));
                        sendBroadcast(intent);

                        MediaScannerConnection.scanFile(CutMP3.this, new String[]{outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                // Runs once the scan finishes: the dialog is dismissed, then the
                                // new file opens in VideoPlayer under the "video_path" extra.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                Intent startPlay = new Intent(CutMP3.this, VideoPlayer.class);
                                startPlay.putExtra("video_path", outputPath);
                                startActivity(startPlay);
                            }
                        });

                    } catch (Exception unused) {
                    }

                }

                @Override
                public void onProgress(final int progress) {

                    try {
                        // Progress updates are posted through handler, so the dialog changes on
                        // the handler's thread and not on the thread that delivers the callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.setProgress(progress);
                            }
                        });
                    } catch (Exception unused) {
                    }

                }

                @Override
                public void onStart() {
                    // A fresh non-cancelable horizontal dialog with range 0 to 100 is made for
                    // each run, so the user cannot leave the screen during a cut.
                    progressDialog = new ProgressDialog(CutMP3.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Processing audio file ...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setProgress(0);
                    progressDialog.setMax(100);
                    progressDialog.show();
                }

                @Override
                public void onError(Throwable error) {
                    // On FFmpeg failure, no file is scanned and no player opens; only the toast is
                    // shown.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(CutMP3.this, "Failed to convert the audio", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // An exception while building the command or launching FFmpeg is only logged, with no
            // dialog or toast.
            Log.e("==Exception", "=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * All five tabs are reset to a transparent background and black text, then the chosen one is
     * highlighted. An index outside 0 to 4 leaves every tab plain and fileFormat unchanged.
     */
    public final void selectFormat(int i) {
        mp3Tab.setBackgroundColor(getResources().getColor(R.color.transparent));
        aacTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        flacTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        opusTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        oggTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        mp3Tab.setTextColor(getResources().getColor(R.color.black));
        aacTab.setTextColor(getResources().getColor(R.color.black));
        flacTab.setTextColor(getResources().getColor(R.color.black));
        opusTab.setTextColor(getResources().getColor(R.color.black));
        oggTab.setTextColor(getResources().getColor(R.color.black));
        if (i == 0) {
            fileFormat = "mp3";
            mp3Tab.setBackgroundResource(R.drawable.orange_fifteen_corner_bac);
            mp3Tab.setTextColor(getResources().getColor(R.color.white));
        } else if (i == 1) {
            fileFormat = "aac";
            aacTab.setBackgroundResource(R.drawable.orange_fifteen_corner_bac);
            aacTab.setTextColor(getResources().getColor(R.color.white));
        } else if (i == 2) {
            fileFormat = "flac";
            flacTab.setBackgroundResource(R.drawable.orange_fifteen_corner_bac);
            flacTab.setTextColor(getResources().getColor(R.color.white));
        } else if (i == 3) {
            fileFormat = "opus";
            opusTab.setBackgroundResource(R.drawable.orange_fifteen_corner_bac);
            opusTab.setTextColor(getResources().getColor(R.color.white));
        } else if (i == 4) {
            fileFormat = "ogg";
            oggTab.setBackgroundResource(R.drawable.orange_fifteen_corner_bac);
            oggTab.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.videotoaudio_cutter);
        // The output folder must exist before FFmpeg writes into it, so it is created up front.
        File file = new File(outputDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        videoPath = getIntent().getStringExtra("path");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // Duration in milliseconds; it becomes the initial range end and the duration label.
        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            // Caught because release() declares IOException.
            retriever.release();
        } catch (IOException e) {
        }
        Log.e("file==", "==" + videoPath);
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        Log.e("height==", "==" + outMetrics.heightPixels);
        findViewById(R.id.btn_back).setOnClickListener(this);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setSelected(true);
        saveButton.setOnClickListener(this);
        durationButton = findViewById(R.id.btn_duration);
        durationButton.setSelected(true);
        bitrateGroup = findViewById(R.id.rg_bitrate);
        vbrButton = findViewById(R.id.rb_vbr);
        bitrateSpinner = findViewById(R.id.spinner_bitrate);
        bitrateSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<CharSequence> bitrateAdapter = ArrayAdapter.createFromResource(this, R.array.bitrate, R.layout.spinner_item);
        bitrateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        bitrateSpinner.setAdapter(bitrateAdapter);
        // Position 9 is the last of the ten bitrateOptions entries, so the defaults are CBR 320k
        // or VBR quality 9 - 9 = 0.
        bitrateSpinner.setSelection(9);
        mp3Tab = findViewById(R.id.tv_mp3);
        mp3Tab.setOnClickListener(this);
        aacTab = findViewById(R.id.tv_aac);
        aacTab.setOnClickListener(this);
        flacTab = findViewById(R.id.tv_flac);
        flacTab.setOnClickListener(this);
        opusTab = findViewById(R.id.tv_opus);
        opusTab.setOnClickListener(this);
        oggTab = findViewById(R.id.tv_ogg);
        oggTab.setOnClickListener(this);
        // Must come after the five tab fields are bound, since selectFormat dereferences every one
        // of them.
        selectFormat(0);
        fileFormat = "mp3";
        mp3TypeLayout = findViewById(R.id.mp3_type);
        bitrateLayout = findViewById(R.id.lnr_bitrate);
        flacLayout = findViewById(R.id.lnr_flac);
        // The compression row starts hidden because MP3 is the initial format.
        flacLayout.setVisibility(View.GONE);
        compressionSeek = findViewById(R.id.seekbar_flac);
        audioTypeLabel = findViewById(R.id.txt_audio_type);
        infoText = findViewById(R.id.txt_info);
        compressionValue = findViewById(R.id.txt_compression_level);
        // Matches the default compressionLevel of 10 before the seek bar is ever moved.
        compressionValue.setText("10");
        Log.e("actionBarHeight==", "==0");
        Log.e("duration==", "==" + duration);
        startTimeView = findViewById(R.id.start_time);
        endTimeView = findViewById(R.id.end_time);
        try {
            startCutTime = 0;
            // The long duration is cast to int; milliseconds stay within int range for durations
            // under about 24 days.
            endCutTime = (int) duration;
            startTimeView.setText(formatTime(0));
            endTimeView.setText(formatTime((int) duration));
            durationButton.setText("Duration : " + formatTime((int) duration));
        } catch (Exception e) {
        }

        try {
            player = findViewById(R.id.player);
            mediaInfo = MediaInfoLoader.load(videoPath);


            durView = findViewById(R.id.dv_view);
            // Registers this activity as the range listener of the duration view, which also
            // receives the loaded media info below.
            durView.setRangeChangeListener(this);
            PlayerControls playerControls = new PlayerControls(this);
            playerControls.setTitle(getString(R.string.app_name));
            player.setVideoController(playerControls);
            player.setUrl(videoPath);
            // Looping restarts the file at its end, and the progress component below keeps
            // playback inside the chosen range.
            player.setLooping(true);
            player.start();
            durView.setMediaFileInfo(mediaInfo);

            playerControls.addComponent(new PlayerListener() {
                @Override
                public void setProgress(int duration, int position) {
                    // loop playback inside the selected range
                    try {
                        // Once playback reaches endCutTime, it seeks to startCutTime, so the
                        // preview repeats only the selected range.
                        if (position >= endCutTime) {
                            if (player != null) {
                                player.seekTo(startCutTime);
                            }
                        }
                    } catch (Exception unused) {
                    }
                }

                @Override
                public void onPlayStateChanged(int state) {

                }

                @Override
                public void attach(PlayerEvent playerEvent) {

                }

                @Override
                public void onVisibilityChanged(boolean isVisible, AlphaAnimation animation) {

                }

                @Override
                public void onPlayerStateChanged(int state) {

                }

                @Override
                public View getView() {
                    return null;
                }

                @Override
                public void onLockStateChanged(boolean locked) {

                }
            });

        } catch (Exception e) {
        }
        try {
            compressionSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Runs for every change, including programmatic setProgress calls from the tab
                    // handlers, so compressionLevel follows the visible value.
                    compressionLevel = progress;
                    compressionValue.setText(String.valueOf(compressionLevel));
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public final void onBackPressed() {
        if (player != null) {
            player.pause();
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
