// Stand-in for Fabric API's client tick events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.class_310;

public final class ClientTickEvents {
	public static final Event END_CLIENT_TICK = new Event();

	private ClientTickEvents() {}

	@FunctionalInterface
	public interface EndTick {
		void onEndTick(class_310 client);
	}

	public static final class Event {
		private final List<EndTick> listeners = new CopyOnWriteArrayList<>();

		public void register(EndTick listener) {
			listeners.add(listener);
		}

		public EndTick invoker() {
			// An invoker kept from earlier still sees later listeners, unlike Fabric API.
			return client -> listeners.forEach(listener -> listener.onEndTick(client));
		}
	}
}
