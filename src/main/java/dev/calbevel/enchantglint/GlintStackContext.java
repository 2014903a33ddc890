package dev.calbevel.enchantglint;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_1799;

/**
 * Keeps a per-thread stack of the ItemStacks being rendered. With no entry, current() returns the
 * empty stack.
 */
public final class GlintStackContext {
    private static final ThreadLocal<Deque<class_1799>> STACKS = ThreadLocal.withInitial(ArrayDeque::new);

    private GlintStackContext() {}

    public static void push(class_1799 stack) {
        // Empty stacks are pushed too, so every push pairs with its pop; current() then returns the
        // empty stack, just as with no entry.
        STACKS.get().push(stack == null ? class_1799.field_8037 : stack);
    }

    public static void pop() {
        Deque<class_1799> deque = STACKS.get();
        if (!deque.isEmpty()) deque.pop();
        // Drops the thread-local once it is empty, and withInitial recreates the deque on the next
        // call.
        if (deque.isEmpty()) STACKS.remove();
    }

    public static class_1799 current() {
        Deque<class_1799> deque = STACKS.get();
        return deque.isEmpty() ? class_1799.field_8037 : deque.peek();
    }
}
