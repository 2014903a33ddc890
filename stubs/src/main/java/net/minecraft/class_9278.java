// Stand-in for the game's ChargedProjectiles component.
package net.minecraft;

import java.util.List;

public final class class_9278 {
	private final List<class_1799> projectiles;

	public class_9278(List<class_1799> projectiles) {
		this.projectiles = List.copyOf(projectiles);
	}

	/**
	 * Returns the stored stacks themselves, where the game hands out copies.
	 */
	public List<class_1799> method_57437() {
		return projectiles;
	}

	public boolean method_57442() {
		return projectiles.isEmpty();
	}
}
