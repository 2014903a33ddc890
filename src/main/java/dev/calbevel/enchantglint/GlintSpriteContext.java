/*
 * Tracks nested sprites per thread: push records non-null sprites, pop drops the innermost one,
 * and current() returns it, or null when none is pushed.
 */
package dev.calbevel.enchantglint;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_1058;

/**
 * Keeps a per-thread stack of the sprites being drawn.
 */
public final class GlintSpriteContext {
    private static final ThreadLocal<Deque<class_1058>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

    private GlintSpriteContext() {}

    public static void push(class_1058 sprite) {
        if (sprite != null) STACK.get().push(sprite);
    }

    public static void pop() {
        Deque<class_1058> stack = STACK.get();
        if (!stack.isEmpty()) stack.pop();
        // Removing the ThreadLocal once the stack is empty frees this thread's deque; withInitial
        // makes a new one on next use.
        if (stack.isEmpty()) STACK.remove();
    }

    public static class_1058 current() {
        Deque<class_1058> stack = STACK.get();
        return stack.isEmpty() ? null : stack.peek();
    }
}
