// Stand-in for the game's ResourceManager: assets are read from the class path (assets/<namespace>/<path>).
package net.minecraft;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_3300 {
	/** Resources a run has taken away, as if no resource pack held them. */
	public final Set<class_2960> removed = new HashSet<>();
	/** Resources a run has replaced, as a resource pack would, by where their replacement is. */
	public final Map<class_2960, URL> replaced = new HashMap<>();

	public Optional<class_3298> method_14486(class_2960 id) {
		if (removed.contains(id)) return Optional.empty();
		URL url = replaced.containsKey(id) ? replaced.get(id) : ClassLoader.getSystemResource("assets/" + id.method_12836() + "/" + id.method_12832());
		return url == null ? Optional.empty() : Optional.of(new class_3298(url));
	}
}
