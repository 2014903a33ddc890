package dev.calbevel.enchantglint;

import java.util.List;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;

import org.joml.Vector3f;

/** Renders the plain arrow model of Arrow3DModelFactory directly as raw quads. */
public final class ArrowRawMeshRenderer {
    private static final float MODEL_TO_WORLD = 0.0625F;
    /** Multiplied by the running polygon index, in model pixels, as in SpectralArrowRawMeshRenderer. */
    private static final float POLYGON_BIAS_PIXELS = 0.00002F;

    /** Built once; positions are in model pixels and UVs are already fractions of the texture. */
    private static final List<class_630.class_628> CUBES = Arrow3DModelFactory.createCubes();

    private ArrowRawMeshRenderer() {
    }

    /**
     * Emits every polygon of every cube as one quad, in model order. The stack is left as it was
     * found.
     */
    public static void render(class_4587 poseStack, class_4588 consumer, int light, int overlay, int color) {
        poseStack.method_22903();
        poseStack.method_46416(Arrow3DModelFactory.PIVOT_X * MODEL_TO_WORLD, Arrow3DModelFactory.PIVOT_Y * MODEL_TO_WORLD, Arrow3DModelFactory.PIVOT_Z * MODEL_TO_WORLD);
        class_4587.class_4665 entry = poseStack.method_23760();
        // Counts across all cubes, so no two quads get the same bias.
        int polygon = 0;
        for (class_630.class_628 cube : CUBES) {
            for (class_630.class_593 quad : cube.field_3649) {
                if (quad == null) {
                    continue;
                }
                Vector3f normal = quad.comp_3185();
                // Each later polygon is pushed out a little further to avoid z-fighting.
                float bias = POLYGON_BIAS_PIXELS * polygon;
                for (class_630.class_618 vertex : quad.comp_3184()) {
                    Vector3f pos = vertex.comp_3186();
                    float x = (pos.x() + normal.x() * bias) * MODEL_TO_WORLD;
                    float y = (pos.y() + normal.y() * bias) * MODEL_TO_WORLD;
                    float z = (pos.z() + normal.z() * bias) * MODEL_TO_WORLD;
                    consumer.method_56824(entry, x, y, z)
                            .method_39415(color)
                            .method_22913(vertex.comp_3187(), vertex.comp_3188())
                            .method_22922(overlay)
                            .method_60803(light)
                            .method_60831(entry, normal.x(), normal.y(), normal.z());
                }
                polygon++;
            }
        }
        poseStack.method_22909();
    }
}
