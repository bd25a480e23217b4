// Stand-in for the GalleryFinal photo picker (cn.finalteam.galleryfinal), which no registry serves: the
// camera and the gallery both hand back the newest image (jpg, jpeg, png) in the public Pictures folder,
// or report a failure when there is none. Callbacks run on the main thread.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Collections;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        pickNewestImage(requestCode, callback);
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        pickNewestImage(requestCode, callback);
    }

    private static void pickNewestImage(final int requestCode, final OnHanlderResultCallback callback) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
                if (file.isFile() && image && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        final File picked = newest;
        mainHandler.post(() -> {
            if (picked == null) {
                callback.onHanlderFailure(requestCode, "没有找到图片");
            } else {
                callback.onHanlderSuccess(requestCode,
                        Collections.singletonList(new PhotoInfo(picked.getAbsolutePath())));
            }
        });
    }
}
