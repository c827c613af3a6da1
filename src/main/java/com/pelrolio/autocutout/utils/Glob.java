package com.pelrolio.autocutout.utils;

import android.net.Uri;

/**
 * Values shared between the screens.
 */
public class Glob {
    /** Folder under external storage that saved images go to. */
    public static String Edit_Folder_name = "AutoCutOut";
    /** Path of the last saved image. */
    public static String _url;
    /** Content uri the media scanner gave the last saved image. */
    public static Uri testUri;
}
