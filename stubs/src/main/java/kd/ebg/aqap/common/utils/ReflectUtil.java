// Stand-in for the platform's class scan: concrete classes on the class path of a type (reflections does the work).
package kd.ebg.aqap.common.utils;

import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

import org.reflections.Reflections;
import org.reflections.scanners.Scanners;
import org.reflections.util.ClasspathHelper;
import org.reflections.util.ConfigurationBuilder;

public class ReflectUtil {
    private static Reflections reflections;

    private static synchronized Reflections reflections() {
        if (reflections == null) {
            ConfigurationBuilder config = new ConfigurationBuilder().setScanners(Scanners.SubTypes)
                    .addUrls(ClasspathHelper.forClassLoader())
                    .addUrls(ClasspathHelper.forManifest(ClasspathHelper.forJavaClassPath()))
                    .addClassLoaders(Thread.currentThread().getContextClassLoader());
            reflections = new Reflections(config);
        }
        return reflections;
    }

    public static Set<Class<?>> getSubTypesOf(Class<?> type) {
        Set<Class<?>> result = new LinkedHashSet<>();
        for (Class<?> c : reflections().getSubTypesOf(type)) {
            if (!c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
                result.add(c);
            }
        }
        return result;
    }
}
