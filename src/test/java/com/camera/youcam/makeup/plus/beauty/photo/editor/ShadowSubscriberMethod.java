package com.camera.youcam.makeup.plus.beauty.photo.editor;

import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;

/**
 * Lets EventBus call a public subscriber method of a private nested class, as Android's runtime
 * does (the JVM under Robolectric checks the class's access too). Set for every test in robolectric.properties, with
 * instrumentedPackages org.greenrobot.eventbus.
 */
@Implements(SubscriberMethod.class)
public class ShadowSubscriberMethod {
    @RealObject
    private SubscriberMethod realObject;

    @Implementation
    protected void __constructor__(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        method.setAccessible(true);
        Shadow.invokeConstructor(SubscriberMethod.class, realObject,
                ClassParameter.from(Method.class, method), ClassParameter.from(Class.class, eventType),
                ClassParameter.from(ThreadMode.class, threadMode), ClassParameter.from(int.class, priority),
                ClassParameter.from(boolean.class, sticky));
    }
}
