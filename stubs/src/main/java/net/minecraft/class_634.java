// Stand-in for the game's ClientPlayNetworkHandler: the TAB list.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_634 {
	private final List<class_640> listed = new ArrayList<>();

	public Collection<class_640> method_45732() {
		return listed;
	}

	public void addListed(class_640 entry) {
		listed.add(entry);
	}
}
