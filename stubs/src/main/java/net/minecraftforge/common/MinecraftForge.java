// Stand-in for Forge's game event bus: static @SubscribeEvent methods of registered classes get
// each posted event of their parameter type.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Only static listeners registered by class are handled, in registration order.
 */
public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }

    public static final class EventBus {
        private final List<Method> listeners = new ArrayList<>();

        public void register(Class<?> subscriber) {
            for (Method method : subscriber.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class)) {
                    listeners.add(method);
                    System.out.println("registered listener " + subscriber.getName() + "." + method.getName()
                            + "(" + method.getParameterTypes()[0].getSimpleName() + ")");
                }
            }
        }

        /**
         * Unlike Forge's bus, there are no priorities or cancellation, and a listener's exception
         * comes out wrapped in IllegalStateException.
         */
        public void post(Object event) {
            for (Method listener : listeners) {
                if (listener.getParameterTypes()[0].isInstance(event)) {
                    try {
                        listener.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
