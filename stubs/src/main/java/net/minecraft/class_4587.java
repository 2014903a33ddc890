// Stand-in for the game's MatrixStack.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class class_4587 {
	private final Deque<class_4665> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
	}

	public void method_22903() {
		class_4665 top = stack.peek();
		stack.push(new class_4665(new Matrix4f(top.pose), new Matrix3f(top.normal)));
	}

	public void method_22909() {
		stack.pop();
	}

	public class_4665 method_23760() {
		return stack.peek();
	}

	public void method_46416(float x, float y, float z) {
		stack.peek().pose.translate(x, y, z);
	}

	public void method_22905(float x, float y, float z) {
		// Only the pose is scaled; the game's stack also adjusts the normal matrix, including sign
		// flips for negative factors.
		stack.peek().pose.scale(x, y, z);
	}

	public int depth() {
		return stack.size();
	}

	public static final class class_4665 {
		final Matrix4f pose;
		final Matrix3f normal;

		class_4665(Matrix4f pose, Matrix3f normal) {
			this.pose = pose;
			this.normal = normal;
		}

		public Matrix4f method_23761() {
			return pose;
		}

		public Matrix3f method_23762() {
			return normal;
		}
	}
}
