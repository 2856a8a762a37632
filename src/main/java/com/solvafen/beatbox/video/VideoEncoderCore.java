package com.solvafen.beatbox.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes frames drawn on the input surface into an H.264 track inside an MP4 file. No audio track
 * is ever added.
 */
public class VideoEncoderCore {
    public static final String TAG = "ArtBoard";
    public static final boolean VERBOSE = false;

    // parameters for the encoder
    private static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video
    private static final int IFRAME_INTERVAL = 5;

    private MediaCodec mEncoder;
    private Surface mInputSurface;
    private MediaMuxer mMuxer;
    private boolean isDataPassedToMuxer;
    private MediaCodec.BufferInfo mBufferInfo;
    private int mTrackIndex;
    private boolean mMuxerStarted;
    private long mLastPresentationTimeUs = -1;
    private MediaRecorder mediaRecorder;
    private int farmeRate;
    private long durationUs;
    private long frameDurationNs;
    private long totalDuration;

    private long minFrameDurationNs;
    private long lastSuccessfulFrameTimeNs;
    long time;


    /**
     * Configures encoder and muxer state, and prepares the input Surface.
     */
    public VideoEncoderCore(int width, int height, int bitRate, int frameRate, File outputFile, long durationUs)
            throws IOException {

        this.durationUs = durationUs;
        farmeRate = frameRate;

        mBufferInfo = new MediaCodec.BufferInfo();

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);

        // Set some properties.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_CAPTURE_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
        format.setInteger(MediaFormat.KEY_WIDTH, width);
        format.setInteger(MediaFormat.KEY_HEIGHT, height);

        // Create a MediaCodec encoder, and configure it with our format.  Get a Surface
        // we can use for input.
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start.
        mInputSurface = mEncoder.createInputSurface();
        mEncoder.start();
        // The muxer is only created here. It starts in drainEncoder, once the encoder reports its
        // real output format.
        mMuxer = new MediaMuxer(outputFile.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        mTrackIndex = -1;
        mMuxerStarted = false;
    }


    /**
     * Extracts all pending data from the encoder.
     * <p>
     * If endOfStream is not set, this returns when there is no more data to drain.  If it
     * is set, we send EOS to the encoder, and then iterate until we see EOS on the output.
     * Calling this with endOfStream set should be done once, right before stopping the muxer.
     * <p>
     * We're just using the muxer to get a .mp4 file (instead of a raw H.264 stream).  We're
     * not recording audio.
     */
    public void drainEncoder(boolean endOfStream, long framePresTime) {
        // A zero timeout makes dequeueOutputBuffer non-blocking. With endOfStream set, the loop
        // keeps polling until the EOS buffer appears.
        final long TIMEOUT_USEC = 0L;

        if (endOfStream) {
            mEncoder.signalEndOfInputStream();
        }

        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        long firstEncoderPtsUs = 0L;
        boolean hasFirstEncoderPts = false;
        while (true) {
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    break;      // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                encoderOutputBuffers = mEncoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                if (mMuxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat = mEncoder.getOutputFormat();
                Log.d(TAG, "encoder output format changed: " + newFormat);

                // addTrack needs the encoder's actual output format, including its codec config,
                // so a track can only be added at this point.
                mTrackIndex = mMuxer.addTrack(newFormat);
                mMuxer.start();
                mMuxerStarted = true;
            } else if (encoderStatus < 0) {
                Log.w(TAG, "unexpected result toolId encoder.dequeueOutputBuffer: " + encoderStatus);
                // let's ignore it
            } else {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data already reached the muxer through the format given to
                    // addTrack. Setting size to 0 keeps it out of the sample data.
                    mBufferInfo.size = 0;
                }

                if (mBufferInfo.size != 0) {
                    if (!mMuxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }

                    // adjust the ByteBuffer values to match BufferInfo
                    encodedData.position(mBufferInfo.offset);
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);

                    // Replaces the encoder's timestamp with the caller's; later buffers drained
                    // in the same call keep their encoder spacing after the caller's time.
                    if (!hasFirstEncoderPts) {
                        firstEncoderPtsUs = mBufferInfo.presentationTimeUs;
                        hasFirstEncoderPts = true;
                    }
                    long ptsUs = framePresTime + (mBufferInfo.presentationTimeUs - firstEncoderPtsUs);
                    // Never before the sample written last, as the muxer fails a track whose
                    // times go back.
                    mBufferInfo.presentationTimeUs = Math.max(ptsUs, mLastPresentationTimeUs + 1);
                    mLastPresentationTimeUs = mBufferInfo.presentationTimeUs;
                    Log.d("presentationTime", "present tiem  = " + mBufferInfo.presentationTimeUs);
                    mMuxer.writeSampleData(mTrackIndex, encodedData, mBufferInfo);
                    time = framePresTime;
                }

                // Each dequeued buffer must be handed back whether or not it was written, or the
                // encoder runs out of output buffers.
                mEncoder.releaseOutputBuffer(encoderStatus, false);

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        Log.w(TAG, "reached end of stream unexpectedly");
                    }
                    break;      // out of while
                }
            }

        }
    }

    /**
     * Returns the encoder's input surface.
     */
    public Surface getInputSurface() {
        return mInputSurface;
    }

    /**
     * Releases encoder resources.
     */
    public void release() {
        // Stops the muxer before the encoder. The muxer is only stopped if drainEncoder started it,
        // because MediaMuxer.stop fails otherwise.
        if (mEncoder != null && mMuxer != null) {
            if (mMuxerStarted) {
                mMuxer.stop();
            }
            mMuxer.release();
            mMuxer = null;
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
            mInputSurface.release();
        }

        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void setFrameDurationNs(long frameDuration) {
        frameDurationNs = frameDuration;
    }

    void setMinFrameDurationNs(long durationNs) {
        minFrameDurationNs = durationNs;
    }


}
