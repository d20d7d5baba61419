/*
 * One-time application startup run on a background thread. Each initialize call starts a new
 * thread, but init is synchronized and checks the initialized flag, so the setup steps run at most
 * once to completion. The steps run in order: register the parameters proxy class, fetch the proxy
 * and give it the context, start the database manager and the image manager, then set up JPush.
 * isInitialized lets other code check, without locking, whether all of this has finished.
 */
package cn.galvetor.teacher.application;

import android.app.Application;
import android.content.Context;

import cn.galvetor.teacher.core.FLParametersProxyFactory;
import cn.galvetor.teacher.core.IFLDatabaseManager;
import cn.galvetor.teacher.core.IFLImageManager;
import cn.galvetor.teacher.core.IFLParametersProxy;
import cn.galvetor.teacher.core.impl.FLParametersProxy;
import cn.galvetor.teacher.helper.JPushHelper;

public class FLApplicationInitializer {

    /**
     * Milliseconds to sleep between checks for the application context.
     */
    private static final int DURATION = 50;

    /**
     * Volatile so isInitialized sees the value written by the init thread without taking the lock.
     */
    private static volatile boolean initialized = false;

    public static void initialize( final Application application) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                init(application);
            }
        }).start();
    }

    private static synchronized void init(Application application) {

        if (!initialized) {
        	Context context = application.getApplicationContext();
            // Polls every 50 ms until the application context is available; an interrupt is
            // printed and polling goes on.
            while (context == null) {
                try {
                    Thread.sleep(DURATION);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                context = application.getApplicationContext();
            }
            // The proxy class must be registered before getProxy, and the context set before the
            // managers are fetched and started.
            FLParametersProxyFactory.registerProxyClass(FLParametersProxy.class);
            IFLParametersProxy paramProxy = FLParametersProxyFactory.getProxy();
            paramProxy.setContext(context);
            IFLDatabaseManager db = paramProxy.getDatabaseManager();
            db.startup();
            IFLImageManager imageManager = paramProxy.getImageManager();
            imageManager.startup();
            JPushHelper.initJPush(context);
            // Set last, so the flag reads true only after every step has succeeded; if a step
            // throws, it stays false and a later initialize call runs the whole setup again.
            initialized = true;
        }

    }

    public static boolean isInitialized() {
        return initialized;
    }

}
