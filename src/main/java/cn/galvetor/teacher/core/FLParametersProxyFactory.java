/*
 * Holds one process-wide IFLParametersProxy built by reflection from the registered class; later
 * registrations are ignored once one exists, and getProxy returns null until then.
 */
package cn.galvetor.teacher.core;

/**
 * 参数代理工厂
 */
public class FLParametersProxyFactory {

    private static IFLParametersProxy paramsProxy;

    public static void registerProxyClass(Class clazz) {
        if (paramsProxy == null) {
            try {
                paramsProxy = (IFLParametersProxy)clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static IFLParametersProxy getProxy() {
        return paramsProxy;
    }
}
