// Stand-in for the game's World: its side and the entities in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1937 {
	public final boolean field_9236;
	private final List<class_1297> entities = new ArrayList<>();

	public class_1937(boolean isClient) {
		this.field_9236 = isClient;
	}

	public boolean method_8608() {
		return field_9236;
	}

	public List<class_1297> entities() {
		return entities;
	}

	public <E extends class_1297> E spawn(E entity) {
		entities.add(entity);
		return entity;
	}

	public class_1297 byUuid(UUID id) {
		for (class_1297 entity : entities) if (entity.method_5667().equals(id)) return entity;
		return null;
	}

	/** A bow or crossbow shot: an arrow (tipped, spectral or plain, after the ammo) appears, owned by the shooter. */
	public class_1665 shoot(class_1309 shooter, class_1799 ammo) {
		if (shooter.method_37908() != this || !entities.contains(shooter)) spawn(shooter);
		class_1665 arrow = ammo.method_31574(class_1802.field_8236) ? new class_1679(this) : new class_1667(this, ammo);
		arrow.setOwner(shooter);
		return spawn(arrow);
	}

	public class_1685 throwTrident(class_1309 user, class_1799 stack) {
		if (!entities.contains(user)) spawn(user);
		class_1685 trident = new class_1685(this, stack);
		trident.setOwner(user);
		return spawn(trident);
	}
}
