// Stand-in for lib7z's (com.hzy:lib7z) ExtractCallback: the two callbacks DatabaseUnpacker overrides.
package com.hzy.lib7z;

public abstract class ExtractCallback {

    public abstract void onProgress(String name, long size);

    public abstract void onError(int errorCode, String message);
}
