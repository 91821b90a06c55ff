/*
 * Application subclass that prepares multidex and then runs the app's startup hooks once per
 * process. attachBaseContext installs MultiDex before onCreate runs; onCreate installs it again,
 * then calls SplashActivity.init, AppActivity.initapp and APIInterface.initSdkApplication in that
 * order. dexTool copies an APK from assets into private storage and splices a DexClassLoader for
 * it into the application class loader's parent chain.
 */
package com.pelronex.SSWChannelsGame;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.game.APIInterface;
import com.dorvovik.intface.SplashActivity;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.cocos2dx.cpp.AppActivity;

public class SdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        SplashActivity.init();
        AppActivity.initapp();
        // Receives the Application itself as the context, after the splash and activity hooks have
        // run.
        APIInterface.initSdkApplication(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    // 将 assets 中的 libs.apk 拷贝到私有目录，并把它的 DexClassLoader 插入为应用类加载器的父加载器
    private void dexTool() {
        // The mkdir results are ignored, so an already existing directory is fine.
        File libs = new File(getFilesDir(), "dlibs");
        libs.mkdir();
        File libfile = new File(libs, "libs.apk");
        File dexOptDir = new File(libs, "opt");
        dexOptDir.mkdir();
        try {
            // available() serves as the asset's size for the comparison below.
            InputStream is = getAssets().open("libs.apk");
            // 大小不一致时才重新拷贝
            if (libfile.length() != is.available()) {
                FileOutputStream os = new FileOutputStream(libfile);
                byte[] buffer = new byte[4096];
                while (true) {
                    // Copies in 4096-byte chunks until read returns -1 at end of stream.
                    int n = is.read(buffer);
                    if (n == -1) {
                        break;
                    }
                    os.write(buffer, 0, n);
                }
                os.close();
            }
            is.close();
        } catch (Exception e) {
            // Any copy failure, including a missing asset, becomes an unchecked exception and
            // aborts the caller.
            throw new RuntimeException(e);
        }

        ClassLoader appClassloader = getClassLoader();
        ApplicationInfo ai = getApplicationInfo();
        // Above API 8 the system-reported native library directory is used; otherwise the path is
        // built from the package name.
        String libPath = Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ? ai.nativeLibraryDir
                : "/data/data/" + ai.packageName + "/lib/";
        // The new loader takes the app loader's original parent as its own parent, giving the
        // chain app loader, then dLoader, then the original parent.
        DexClassLoader dLoader = new DexClassLoader(libfile.getAbsolutePath(), dexOptDir.getAbsolutePath(), libPath,
                appClassloader.getParent());

        try {
            Field field = ClassLoader.class.getDeclaredField("parent");
            field.setAccessible(true);
            // Because class loading asks the parent first, classes found in libs.apk then win over
            // same-named classes in the app's own dex.
            field.set(appClassloader, dLoader);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
