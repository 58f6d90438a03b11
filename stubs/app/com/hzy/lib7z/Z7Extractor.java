// Stand-in for lib7z's (com.hzy:lib7z, native 7-Zip) Z7Extractor: extracts with commons-compress + xz instead.
package com.hzy.lib7z;

import android.content.res.AssetManager;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Z7Extractor {

    /** Extracts every file of the 7z asset into outPath; returns 0, or 1 after reporting onError. */
    public static int extractAsset(AssetManager assetManager, String fileName, String outPath, ExtractCallback callback) {
        try (InputStream asset = assetManager.open(fileName);
             SevenZFile archive = SevenZFile.builder()
                     .setSeekableByteChannel(new SeekableInMemoryByteChannel(IOUtils.toByteArray(asset))).get()) {
            for (SevenZArchiveEntry entry = archive.getNextEntry(); entry != null; entry = archive.getNextEntry()) {
                File file = new File(outPath, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (InputStream in = archive.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    IOUtils.copy(in, out);
                }
                callback.onProgress(entry.getName(), entry.getSize());
            }
            return 0;
        } catch (Exception e) {
            callback.onError(1, e.toString());
            return 1;
        }
    }
}
