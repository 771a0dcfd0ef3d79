// Stand-in for the video transcoder library: the settings of one transcode.
package com.example.apple.transcodedemo;

public class TranscodeParam {
    public String srcpath;
    public String dstpath;
    public int width;
    public int height;
    public int autorotate;
    public int samplerate;
    public int audiobitrate;
    public int videobitrate;
    public int videoframerate;
    public int preset;
}
