// Stand-in for the game's PotionContents component: custom colour and effects.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_1844(Optional<Integer> comp_2379, List<class_1293> effects) {
	public Iterable<class_1293> method_57397() {
		return effects;
	}
}
