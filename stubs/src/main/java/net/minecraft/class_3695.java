// Stand-in for the game's Profiler (does nothing).
package net.minecraft;

public interface class_3695 {
	class_3695 DUMMY = new class_3695() {};
}
