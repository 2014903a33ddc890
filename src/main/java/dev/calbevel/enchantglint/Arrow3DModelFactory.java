/*
 * Builds a fresh model on each createModel call from thirteen hand-written cubes. A 16-unit shaft
 * runs along x from -8 to 8. Eight 3-unit pieces step outward in pairs around its x = -8 end, and
 * four 2-unit pieces surround it between x 5 and 7. createCubes makes each cube from an origin and
 * size, then overwrites all six entries of its field_3649 array with four-corner faces whose
 * positions, UV fractions and axis vectors are written out literally. createModel wraps that list
 * in a class_630, applies the pivot constants and hands the root to class_9940.
 */
package dev.calbevel.enchantglint;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_630;
import net.minecraft.class_9940;

import org.joml.Vector3f;

/**
 * Holds only static members, and nothing is cached between calls. Each createModel or createCubes
 * call allocates new cubes and a new list, so one caller's result is never shared with another.
 */
public final class Arrow3DModelFactory {
    /**
     * Both texture constants are passed to every cube constructor, but the face UVs below are
     * already written as fractions of this size. One texel is 1/32 = 0.03125, so the shaft's
     * 16-unit side spans u 0 to 0.5. Changing these constants does not rescale those literals: on
     * a 64-wide image, 0.03125 would cover two texels instead of one.
     */
    public static final int TEXTURE_WIDTH = 32;
    public static final int TEXTURE_HEIGHT = 32;
    /**
     * Built by method_60655 from the namespace string enchant_type_glint and the path
     * textures/entity/arrow_3d.png.
     */
    public static final class_2960 TEXTURE = class_2960.method_60655("enchant_type_glint", "textures/entity/arrow_3d.png");

    /**
     * Private and empty, so the class cannot be instantiated and is used only through its static
     * members.
     */
    private Arrow3DModelFactory() {
    }

    /**
     * Pivot of the root part in model pixels. ArrowRawMeshRenderer offsets its raw mesh by the same
     * values.
     */
    public static final float PIVOT_X = -4.0F;
    /**
     * PIVOT_Y and PIVOT_Z are zero, which puts the pivot on the shaft's center line, whose
     * cross-section runs from -0.5 to 0.5 on both axes. PIVOT_X of -4 lies inside the shaft's x
     * span of -8 to 8. It also equals the inner x face of pieces 1, 3, 5 and 7.
     */
    public static final float PIVOT_Y = 0.0F;
    public static final float PIVOT_Z = 0.0F;

    /**
     * Returns a new model on every call. All geometry comes from createCubes, so shape or UV
     * changes belong there, while this method only sets up the root.
     */
    public static class_9940 createModel() {
        // The cube list becomes the root's content. The map argument is an empty immutable
        // Map.of(), so nothing can be added to it through this reference.
        class_630 root = new class_630(createCubes(), Map.of());
        // Reads the shared constants rather than literals, so this root and ArrowRawMeshRenderer's
        // offset use one source of numbers. A literal here would drift from the renderer as soon
        // as either side changed.
        root.method_2851(PIVOT_X, PIVOT_Y, PIVOT_Z);
        // Runs after the pivot call, so whatever method_32084 reads from the root already reflects
        // PIVOT_X, PIVOT_Y and PIVOT_Z. Its result goes straight back into method_41918 on the
        // same root.
        root.method_41918(root.method_32084());
        // The prepared root is the only argument. The texture size has already travelled into each
        // cube through its constructor.
        return new class_9940(root);
    }

    // Builds the arrow from one long shaft cube plus small side cubes, with each face's UVs set explicitly.
    static List<class_630.class_628> createCubes() {
        // Cubes are appended in a fixed order: the shaft first, then pieces 1 to 8 around x = -8,
        // then pieces 9 to 12 near x = +8. Any code reading the returned list by position depends
        // on that order.
        List<class_630.class_628> cubes = new ArrayList<>();

        // Origin (-8, -0.5, -0.5) plus size (16, 1, 1) gives a box from x -8 to 8 and -0.5 to 0.5
        // on y and z. The explicit corners below repeat exactly these bounds. Changing the origin
        // or size here without editing every corner leaves the polygons in field_3649 out of step
        // with the box.
        class_630.class_628 shaft = new class_630.class_628(0, 0, -8.0F, -0.5F, -0.5F, 16.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));
        // Slot 0 is the face whose four corners all share the maximum x, paired with axis vector
        // (1, 0, 0). Every cube fills slots 0 to 5 in the same pattern: +x, +z, -x, -z, +y, -y.
        // Each corner gives x, y, z in model units followed by two UV fractions. Here u 0.46875 to
        // 0.5 and v 0.0625 to 0.09375 each span 1/32, one texel for a 1-by-1 end, at column 15 of
        // row 2.
        shaft.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(8.0F,0.5F,0.5F, 0.46875F,0.0625F),
                new class_630.class_618(8.0F,0.5F,-0.5F,0.5F,0.0625F),
                new class_630.class_618(8.0F,-0.5F,-0.5F,0.5F,0.09375F),
                new class_630.class_618(8.0F,-0.5F,0.5F,0.46875F,0.09375F)}, new Vector3f(1.0F,0.0F,0.0F));
        // Along the full length, u 0 to 0.5 gives 16 texels for 16 units and grows with x. v
        // 0.0625 to 0.09375 gives one texel for the 1-unit height, so this strip sits in texel row
        // 2.
        shaft.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F,0.5F,0.5F,0.0F,0.0625F),
                new class_630.class_618(8.0F,0.5F,0.5F,0.5F,0.0625F),
                new class_630.class_618(8.0F,-0.5F,0.5F,0.5F,0.09375F),
                new class_630.class_618(-8.0F,-0.5F,0.5F,0.0F,0.09375F)}, new Vector3f(0.0F,0.0F,1.0F));
        // The -x end cap uses u 0 to 0.03125, the first texel column, on the same row 2 as the
        // long sides.
        shaft.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F,0.5F,-0.5F,0.0F,0.0625F),
                new class_630.class_618(-8.0F,0.5F,0.5F,0.03125F,0.0625F),
                new class_630.class_618(-8.0F,-0.5F,0.5F,0.03125F,0.09375F),
                new class_630.class_618(-8.0F,-0.5F,-0.5F,0.0F,0.09375F)}, new Vector3f(-1.0F,0.0F,0.0F));
        // Reuses the +z strip's texels with the same u per x. However, v runs from 0.09375 at the
        // top corners to 0.0625 at the bottom, the reverse of slot 1, so this side shows the strip
        // flipped vertically.
        shaft.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(8.0F,0.5F,-0.5F, 0.5F,0.09375F),
                new class_630.class_618(-8.0F,0.5F,-0.5F,0.0F,0.09375F),
                new class_630.class_618(-8.0F,-0.5F,-0.5F,0.0F,0.0625F),
                new class_630.class_618(8.0F,-0.5F,-0.5F, 0.5F,0.0625F)}, new Vector3f(0.0F,0.0F,-1.0F));
        // The top face covers the same 16-by-1 strip. Because the face lies flat, v follows z
        // here: z -0.5 maps to v 0.0625 and z 0.5 to 0.09375.
        shaft.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(8.0F,0.5F,-0.5F, 0.5F,0.0625F),
                new class_630.class_618(8.0F,0.5F,0.5F, 0.5F,0.09375F),
                new class_630.class_618(-8.0F,0.5F,0.5F, 0.0F,0.09375F),
                new class_630.class_618(-8.0F,0.5F,-0.5F,0.0F,0.0625F)}, new Vector3f(0.0F,1.0F,0.0F));
        // The bottom face maps z the other way round, with z -0.5 at v 0.09375 and z 0.5 at
        // 0.0625.
        shaft.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F,-0.5F,-0.5F, 0.0F,0.09375F),
                new class_630.class_618(-8.0F,-0.5F,0.5F,0.0F,0.0625F),
                new class_630.class_618(8.0F,-0.5F,0.5F, 0.5F,0.0625F),
                new class_630.class_618(8.0F,-0.5F,-0.5F,0.5F,0.09375F)}, new Vector3f(0.0F,-1.0F,0.0F));
        // The shaft is index 0 of the returned list.
        cubes.add(shaft);

        // Origin (-7, 0.5, -0.5) and size (3, 1, 1) give x -7 to -4 and y 0.5 to 1.5. That is a
        // 3-unit block resting on the shaft's top face at y 0.5, one unit in from the x = -8 end.
        class_630.class_628 piece1 = new class_630.class_628(0, 0, -7.0F, 0.5F, -0.5F, 3.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));

        // Corner u changes by 0.03125 per unit, so this 1-unit +x end spans u 0.09375 to 0.125. v
        // 0.03125 to 0.0625 is texel row 1, directly above the shaft's row 2. On this end, u
        // follows z and v follows y.
        piece1.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-4.0F,1.5F,0.5F,0.125F, 0.0625F),
                new class_630.class_618(-4.0F,1.5F,-0.5F,0.09375F,0.0625F),
                new class_630.class_618(-4.0F,0.5F,-0.5F, 0.09375F,0.03125F),
                new class_630.class_618(-4.0F,0.5F,0.5F, 0.125F, 0.03125F)}, new Vector3f(1.0F,0.0F,0.0F));
        // u runs from 0.125 at x -7 to 0.03125 at x -4, three texels for three units. Unlike the
        // shaft, u falls as x grows.
        piece1.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-7.0F,1.5F,0.5F,0.125F, 0.0625F),
                new class_630.class_618(-4.0F,1.5F,0.5F,0.03125F,0.0625F),
                new class_630.class_618(-4.0F,0.5F,0.5F, 0.03125F,0.03125F),
                new class_630.class_618(-7.0F,0.5F,0.5F, 0.125F, 0.03125F)}, new Vector3f(0.0F,0.0F,1.0F));
        // The -x end takes u 0.03125 to 0.0625, one column, on the same row 1 as the +x end.
        piece1.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-7.0F,1.5F,-0.5F,0.0625F, 0.0625F),
                new class_630.class_618(-7.0F,1.5F,0.5F,0.03125F,0.0625F),
                new class_630.class_618(-7.0F,0.5F,0.5F, 0.03125F,0.03125F),
                new class_630.class_618(-7.0F,0.5F,-0.5F,0.0625F, 0.03125F)}, new Vector3f(-1.0F,0.0F,0.0F));
        // Uses the same u range as slot 1 but pairs u 0.125 with x -4 instead of x -7, the reverse
        // of the +z side.
        piece1.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-4.0F,1.5F,-0.5F,0.125F, 0.0625F),
                new class_630.class_618(-7.0F,1.5F,-0.5F,0.03125F,0.0625F),
                new class_630.class_618(-7.0F,0.5F,-0.5F, 0.03125F,0.03125F),
                new class_630.class_618(-4.0F,0.5F,-0.5F, 0.125F, 0.03125F)}, new Vector3f(0.0F,0.0F,-1.0F));
        // The top face lays the 3-unit length on u and the 1-unit depth on v: z -0.5 gets v 0.0625
        // and z 0.5 gets v 0.03125.
        piece1.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-4.0F,1.5F,-0.5F,0.03125F,0.0625F),
                new class_630.class_618(-4.0F,1.5F,0.5F, 0.03125F,0.03125F),
                new class_630.class_618(-7.0F,1.5F,0.5F, 0.125F, 0.03125F),
                new class_630.class_618(-7.0F,1.5F,-0.5F,0.125F, 0.0625F)}, new Vector3f(0.0F,1.0F,0.0F));
        // This bottom face at y 0.5 lies in the same plane as the shaft's top face over x -7 to
        // -4.
        piece1.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-7.0F,0.5F,-0.5F, 0.03125F,0.0625F),
                new class_630.class_618(-7.0F,0.5F,0.5F, 0.03125F,0.03125F),
                new class_630.class_618(-4.0F,0.5F,0.5F, 0.125F, 0.03125F),
                new class_630.class_618(-4.0F,0.5F,-0.5F, 0.125F, 0.0625F)}, new Vector3f(0.0F,-1.0F,0.0F));
        cubes.add(piece1);

        // Origin (-8, 1.5, -0.5) with size 3 gives x -8 to -5 and y 1.5 to 2.5. This is the outer
        // step stacked on piece1's top at y 1.5, shifted one unit toward x = -8 so the two overlap
        // from x -7 to -5.
        class_630.class_628 piece2 = new class_630.class_628(0, 0, -8.0F, 1.5F, -0.5F, 3.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));
        // v 0 to 0.03125 is texel row 0. Piece2, piece1 and the shaft therefore sit on rows 0, 1
        // and 2, matching their top-to-bottom order in y.
        piece2.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-5.0F,2.5F,0.5F,0.09375F, 0.03125F),
                new class_630.class_618(-5.0F,2.5F,-0.5F,0.0F,0.03125F),
                new class_630.class_618(-5.0F,1.5F,-0.5F,0.0F, 0.0F),
                new class_630.class_618(-5.0F,1.5F,0.5F,0.09375F, 0.0F)}, new Vector3f(1.0F,0.0F,0.0F));
        // x -8 maps to u 0.09375 and x -5 to u 0, so, as in piece1, u falls as x grows across
        // three texels.
        piece2.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F,2.5F,0.5F,0.09375F, 0.03125F),
                new class_630.class_618(-5.0F,2.5F,0.5F,0.0F,0.03125F),
                new class_630.class_618(-5.0F,1.5F,0.5F,0.0F, 0.0F),
                new class_630.class_618(-8.0F,1.5F,0.5F,0.09375F, 0.0F)}, new Vector3f(0.0F,0.0F,1.0F));
        // The -x end at x -8 lies in the same plane as the shaft's -x cap, flush with the end of
        // the shaft.
        piece2.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F,2.5F,-0.5F,0.03125F, 0.03125F),
                new class_630.class_618(-8.0F,2.5F,0.5F,0.0F,0.03125F),
                new class_630.class_618(-8.0F,1.5F,0.5F,0.0F, 0.0F),
                new class_630.class_618(-8.0F,1.5F,-0.5F,0.03125F, 0.0F)}, new Vector3f(-1.0F,0.0F,0.0F));
        // Same u range as slot 1 with the x order swapped, following piece1's -z pattern.
        piece2.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-5.0F,2.5F,-0.5F,0.09375F, 0.03125F),
                new class_630.class_618(-8.0F,2.5F,-0.5F,0.0F,0.03125F),
                new class_630.class_618(-8.0F,1.5F,-0.5F,0.0F, 0.0F),
                new class_630.class_618(-5.0F,1.5F,-0.5F,0.09375F, 0.0F)}, new Vector3f(0.0F,0.0F,-1.0F));
        // At y 2.5 this is the highest face in the model. x -5 maps to u 0, x -8 to u 0.09375, and
        // z -0.5 to v 0.03125.
        piece2.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-5.0F,2.5F,-0.5F,0.0F,0.03125F),
                new class_630.class_618(-5.0F,2.5F,0.5F,0.0F, 0.0F),
                new class_630.class_618(-8.0F,2.5F,0.5F,0.09375F, 0.0F),
                new class_630.class_618(-8.0F,2.5F,-0.5F,0.09375F, 0.03125F)}, new Vector3f(0.0F,1.0F,0.0F));
        piece2.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F,1.5F,-0.5F,0.0F,0.03125F),
                new class_630.class_618(-8.0F,1.5F,0.5F,0.0F, 0.0F),
                new class_630.class_618(-5.0F,1.5F,0.5F,0.09375F, 0.0F),
                new class_630.class_618(-5.0F,1.5F,-0.5F,0.09375F, 0.03125F)}, new Vector3f(0.0F,-1.0F,0.0F));
        cubes.add(piece2);

        // Mirrors piece1 below the shaft. Origin y -1.5 with height 1 gives y -1.5 to -0.5, so its
        // top meets the shaft's bottom face at y -0.5 over x -7 to -4.
        class_630.class_628 piece3 = new class_630.class_628(0, 0, -7.0F, -1.5F, -0.5F, 3.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));
        // v 0.09375 to 0.125 is texel row 3, just below the shaft's row 2, mirroring piece1 on row
        // 1 above it. On this end, u follows y and v follows z, a quarter turn from piece1's end.
        piece3.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-4.0F,-0.5F,0.5F,0.09375F, 0.125F),
                new class_630.class_618(-4.0F,-0.5F,-0.5F,0.09375F, 0.09375F),
                new class_630.class_618(-4.0F,-1.5F,-0.5F,0.125F, 0.09375F),
                new class_630.class_618(-4.0F,-1.5F,0.5F,0.125F, 0.125F)}, new Vector3f(1.0F,0.0F,0.0F));
        // u runs from 0.125 at x -7 to 0.03125 at x -4, the same three columns piece1 uses, but
        // one row lower.
        piece3.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-7.0F,-0.5F,0.5F,0.125F, 0.125F),
                new class_630.class_618(-4.0F,-0.5F,0.5F,0.03125F, 0.125F),
                new class_630.class_618(-4.0F,-1.5F,0.5F,0.03125F, 0.09375F),
                new class_630.class_618(-7.0F,-1.5F,0.5F,0.125F, 0.09375F)}, new Vector3f(0.0F,0.0F,1.0F));
        // The -x end also maps y to u (0.03125 to 0.0625) and z to v, matching this piece's +x end
        // orientation.
        piece3.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-7.0F,-0.5F,-0.5F, 0.03125F,0.125F),
                new class_630.class_618(-7.0F,-0.5F,0.5F, 0.03125F,0.09375F),
                new class_630.class_618(-7.0F,-1.5F,0.5F, 0.0625F, 0.09375F),
                new class_630.class_618(-7.0F,-1.5F,-0.5F, 0.0625F, 0.125F)}, new Vector3f(-1.0F,0.0F,0.0F));
        piece3.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-4.0F,-0.5F,-0.5F, 0.125F, 0.125F),
                new class_630.class_618(-7.0F,-0.5F,-0.5F, 0.03125F,0.125F),
                new class_630.class_618(-7.0F,-1.5F,-0.5F, 0.03125F,0.09375F),
                new class_630.class_618(-4.0F,-1.5F,-0.5F, 0.125F, 0.09375F)}, new Vector3f(0.0F,0.0F,-1.0F));
        // This top face at y -0.5 is in the same plane as the shaft's bottom over x -7 to -4.
        piece3.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-4.0F,-0.5F,-0.5F, 0.03125F,0.125F),
                new class_630.class_618(-4.0F,-0.5F,0.5F, 0.03125F,0.09375F),
                new class_630.class_618(-7.0F,-0.5F,0.5F, 0.125F, 0.09375F),
                new class_630.class_618(-7.0F,-0.5F,-0.5F, 0.125F, 0.125F)}, new Vector3f(0.0F,1.0F,0.0F));
        piece3.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-7.0F,-1.5F,-0.5F, 0.03125F,0.125F),
                new class_630.class_618(-7.0F,-1.5F,0.5F, 0.03125F,0.09375F),
                new class_630.class_618(-4.0F,-1.5F,0.5F, 0.125F, 0.09375F),
                new class_630.class_618(-4.0F,-1.5F,-0.5F, 0.125F, 0.125F)}, new Vector3f(0.0F,-1.0F,0.0F));
        cubes.add(piece3);

        // Origin (-8, -2.5, -0.5) gives x -8 to -5 and y -2.5 to -1.5. This is the outer step
        // under piece3, meeting its bottom at y -1.5 and overlapping it from x -7 to -5.
        class_630.class_628 piece4 = new class_630.class_628(0, 0, -8.0F, -2.5F, -0.5F, 3.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));
        // v 0.125 to 0.15625 is texel row 4. Rows 0 to 4 therefore run piece2, piece1, shaft,
        // piece3, piece4, in the same order as their heights.
        piece4.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-5.0F,-1.5F,0.5F, 0.09375F, 0.15625F),
                new class_630.class_618(-5.0F,-1.5F,-0.5F, 0.0625F, 0.15625F),
                new class_630.class_618(-5.0F,-2.5F,-0.5F, 0.0625F, 0.125F),
                new class_630.class_618(-5.0F,-2.5F,0.5F, 0.09375F, 0.125F)}, new Vector3f(1.0F,0.0F,0.0F));
        // x -8 maps to u 0.09375 and x -5 to u 0, three columns on row 4.
        piece4.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F,-1.5F,0.5F, 0.09375F, 0.15625F),
                new class_630.class_618(-5.0F,-1.5F,0.5F, 0.0F, 0.15625F),
                new class_630.class_618(-5.0F,-2.5F,0.5F, 0.0F, 0.125F),
                new class_630.class_618(-8.0F,-2.5F,0.5F, 0.09375F, 0.125F)}, new Vector3f(0.0F,0.0F,1.0F));
        // The -x end at x -8 is flush with the shaft's -x cap, like piece2's.
        piece4.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F,-1.5F,-0.5F, 0.03125F, 0.15625F),
                new class_630.class_618(-8.0F,-1.5F,0.5F, 0.0F, 0.15625F),
                new class_630.class_618(-8.0F,-2.5F,0.5F,0.0F, 0.125F),
                new class_630.class_618(-8.0F,-2.5F,-0.5F, 0.03125F, 0.125F)}, new Vector3f(-1.0F,0.0F,0.0F));
        piece4.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-5.0F,-1.5F,-0.5F,0.09375F, 0.15625F),
                new class_630.class_618(-8.0F,-1.5F,-0.5F,0.0F, 0.15625F),
                new class_630.class_618(-8.0F,-2.5F,-0.5F,0.0F, 0.125F),
                new class_630.class_618(-5.0F,-2.5F,-0.5F,0.09375F, 0.125F)}, new Vector3f(0.0F,0.0F,-1.0F));
        // This top face at y -1.5 lies against piece3's bottom face where the two overlap in x.
        piece4.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-5.0F,-1.5F,-0.5F,0.0F, 0.15625F),
                new class_630.class_618(-5.0F,-1.5F,0.5F, 0.0F, 0.125F),
                new class_630.class_618(-8.0F,-1.5F,0.5F, 0.09375F, 0.125F),
                new class_630.class_618(-8.0F,-1.5F,-0.5F,0.09375F, 0.15625F)}, new Vector3f(0.0F,1.0F,0.0F));
        // At y -2.5 this is the lowest face in the model, drawn from row 4.
        piece4.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F,-2.5F,-0.5F,0.0F, 0.15625F),
                new class_630.class_618(-8.0F,-2.5F,0.5F, 0.0F, 0.125F),
                new class_630.class_618(-5.0F,-2.5F,0.5F, 0.09375F, 0.125F),
                new class_630.class_618(-5.0F,-2.5F,-0.5F,0.09375F, 0.15625F)}, new Vector3f(0.0F,-1.0F,0.0F));
        cubes.add(piece4);

        // The same 3-by-1-by-1 block as piece1, but offset in z instead of y. It spans z -1.5 to
        // -0.5, x -7 to -4 and y -0.5 to 0.5, against the shaft's -z face.
        class_630.class_628 piece5 = new class_630.class_628(0, 0, -7.0F, -0.5F, -1.5F, 3.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));
        // The z-offset pieces draw from the right edge of the image. This +x end maps z to u, with
        // z -1.5 at 0.875 and z -0.5 at 0.90625, column 28 on row 3.
        piece5.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-4.0F, 0.5F,-0.5F, 0.90625F, 0.125F),
                new class_630.class_618(-4.0F, 0.5F,-1.5F, 0.875F, 0.125F),
                new class_630.class_618(-4.0F, -0.5F,-1.5F, 0.875F, 0.09375F),
                new class_630.class_618(-4.0F, -0.5F,-0.5F, 0.90625F, 0.09375F)}, new Vector3f(1.0F,0.0F,0.0F));
        // Slot 1 lies at z -0.5, this piece's maximum z, in the shaft's -z plane. u 0.875 to
        // 0.96875 covers texel columns 28 to 30.
        piece5.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-7.0F, 0.5F,-0.5F, 0.96875F, 0.125F),
                new class_630.class_618(-4.0F, 0.5F,-0.5F, 0.875F, 0.125F),
                new class_630.class_618(-4.0F, -0.5F,-0.5F, 0.875F, 0.09375F),
                new class_630.class_618(-7.0F, -0.5F,-0.5F, 0.96875F, 0.09375F)}, new Vector3f(0.0F,0.0F,1.0F));
        // The -x end uses column 30, u 0.9375 to 0.96875, on row 3.
        piece5.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-7.0F, 0.5F,-1.5F, 0.96875F, 0.125F),
                new class_630.class_618(-7.0F, 0.5F,-0.5F, 0.9375F, 0.125F),
                new class_630.class_618(-7.0F, -0.5F,-0.5F, 0.9375F, 0.09375F),
                new class_630.class_618(-7.0F, -0.5F,-1.5F, 0.96875F, 0.09375F)}, new Vector3f(-1.0F,0.0F,0.0F));
        // The outer -z side reuses columns 28 to 30 with x -4 at u 0.96875, the reverse of slot 1.
        piece5.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-4.0F, 0.5F,-1.5F, 0.96875F, 0.125F),
                new class_630.class_618(-7.0F, 0.5F,-1.5F, 0.875F, 0.125F),
                new class_630.class_618(-7.0F, -0.5F,-1.5F, 0.875F, 0.09375F),
                new class_630.class_618(-4.0F, -0.5F,-1.5F, 0.96875F, 0.09375F)}, new Vector3f(0.0F,0.0F,-1.0F));
        // This top face at y 0.5 continues the shaft's top plane outward from z -0.5 to -1.5.
        piece5.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-4.0F, 0.5F,-1.5F, 0.875F, 0.125F),
                new class_630.class_618(-4.0F, 0.5F,-0.5F, 0.875F, 0.09375F),
                new class_630.class_618(-7.0F, 0.5F,-0.5F, 0.96875F, 0.09375F),
                new class_630.class_618(-7.0F, 0.5F,-1.5F, 0.96875F, 0.125F)}, new Vector3f(0.0F,1.0F,0.0F));
        // The bottom face at y -0.5 continues the shaft's bottom plane over the same z range.
        piece5.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-7.0F, -0.5F,-1.5F, 0.875F, 0.125F),
                new class_630.class_618(-7.0F, -0.5F,-0.5F, 0.875F, 0.09375F),
                new class_630.class_618(-4.0F, -0.5F,-0.5F, 0.96875F, 0.09375F),
                new class_630.class_618(-4.0F, -0.5F,-1.5F, 0.96875F, 0.125F)}, new Vector3f(0.0F,-1.0F,0.0F));
        cubes.add(piece5);

        // The outer step beside piece5, spanning x -8 to -5 and z -2.5 to -1.5. It meets piece5 at
        // z -1.5 and overlaps it from x -7 to -5.
        class_630.class_628 piece6 = new class_630.class_628(0, 0, -8.0F, -0.5F, -2.5F, 3.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));
        // v 0.125 to 0.15625 places piece6 on row 4, one below piece5. This +x end is column 29, u
        // 0.90625 to 0.9375.
        piece6.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-5.0F, 0.5F,-1.5F, 0.9375F, 0.15625F),
                new class_630.class_618(-5.0F, 0.5F,-2.5F, 0.90625F, 0.15625F),
                new class_630.class_618(-5.0F, -0.5F,-2.5F, 0.90625F, 0.125F),
                new class_630.class_618(-5.0F, -0.5F,-1.5F, 0.9375F, 0.125F)}, new Vector3f(1.0F,0.0F,0.0F));
        // The long sides use u 0.90625 to 1.0, columns 29 to 31, reaching the image's right edge.
        piece6.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F, 0.5F,-1.5F, 1.0F, 0.15625F),
                new class_630.class_618(-5.0F, 0.5F,-1.5F, 0.90625F, 0.15625F),
                new class_630.class_618(-5.0F, -0.5F,-1.5F, 0.90625F, 0.125F),
                new class_630.class_618(-8.0F, -0.5F,-1.5F, 1.0F, 0.125F)}, new Vector3f(0.0F,0.0F,1.0F));
        // The -x end at x -8 takes column 31, u 0.96875 to 1.0, and is flush with the shaft's -x
        // cap.
        piece6.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F, 0.5F,-2.5F, 1.0F, 0.15625F),
                new class_630.class_618(-8.0F, 0.5F,-1.5F, 0.96875F, 0.15625F),
                new class_630.class_618(-8.0F, -0.5F,-1.5F, 0.96875F, 0.125F),
                new class_630.class_618(-8.0F, -0.5F,-2.5F, 1.0F, 0.125F)}, new Vector3f(-1.0F,0.0F,0.0F));
        // At z -2.5 this is the most negative z face in the model.
        piece6.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-5.0F, 0.5F,-2.5F, 1.0F, 0.15625F),
                new class_630.class_618(-8.0F, 0.5F,-2.5F, 0.90625F, 0.15625F),
                new class_630.class_618(-8.0F, -0.5F,-2.5F, 0.90625F, 0.125F),
                new class_630.class_618(-5.0F, -0.5F,-2.5F, 1.0F, 0.125F)}, new Vector3f(0.0F,0.0F,-1.0F));
        piece6.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-5.0F, 0.5F,-2.5F, 0.90625F, 0.15625F),
                new class_630.class_618(-5.0F, 0.5F,-1.5F, 0.90625F, 0.125F),
                new class_630.class_618(-8.0F, 0.5F,-1.5F, 1.0F, 0.125F),
                new class_630.class_618(-8.0F, 0.5F,-2.5F, 1.0F, 0.15625F)}, new Vector3f(0.0F,1.0F,0.0F));
        piece6.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F, -0.5F,-2.5F, 0.90625F, 0.15625F),
                new class_630.class_618(-8.0F, -0.5F,-1.5F, 0.90625F, 0.125F),
                new class_630.class_618(-5.0F, -0.5F,-1.5F, 1.0F, 0.125F),
                new class_630.class_618(-5.0F, -0.5F,-2.5F, 1.0F, 0.15625F)}, new Vector3f(0.0F,-1.0F,0.0F));
        cubes.add(piece6);

        // Mirrors piece5 on the +z side. It spans z 0.5 to 1.5 against the shaft's +z face at z
        // 0.5, with the same x and y range.
        class_630.class_628 piece7 = new class_630.class_628(0, 0, -7.0F, -0.5F, 0.5F, 3.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));
        // v 0.03125 to 0.0625 is row 1. The +z pair then sits on rows 1 and 0 and the -z pair on
        // rows 3 and 4, the same layout as the +y and -y stacks around the shaft's row 2.
        piece7.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-4.0F, 0.5F, 1.5F, 0.90625F, 0.0625F),
                new class_630.class_618(-4.0F, 0.5F, 0.5F, 0.875F, 0.0625F),
                new class_630.class_618(-4.0F, -0.5F, 0.5F, 0.875F, 0.03125F),
                new class_630.class_618(-4.0F, -0.5F, 1.5F, 0.90625F, 0.03125F)}, new Vector3f(1.0F,0.0F,0.0F));
        // The outer +z side spans columns 28 to 30, with x -7 at u 0.96875 and x -4 at 0.875.
        piece7.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-7.0F, 0.5F, 1.5F, 0.96875F, 0.0625F),
                new class_630.class_618(-4.0F, 0.5F, 1.5F, 0.875F, 0.0625F),
                new class_630.class_618(-4.0F, -0.5F, 1.5F, 0.875F, 0.03125F),
                new class_630.class_618(-7.0F, -0.5F, 1.5F, 0.96875F, 0.03125F)}, new Vector3f(0.0F,0.0F,1.0F));
        // This -x end maps y to u and z to v, column 30 (u 0.9375 to 0.96875).
        piece7.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-7.0F, 0.5F, 0.5F, 0.96875F, 0.03125F),
                new class_630.class_618(-7.0F, 0.5F, 1.5F, 0.96875F, 0.0625F),
                new class_630.class_618(-7.0F, -0.5F, 1.5F, 0.9375F, 0.0625F),
                new class_630.class_618(-7.0F, -0.5F, 0.5F, 0.9375F, 0.03125F)}, new Vector3f(-1.0F,0.0F,0.0F));
        // This face at z 0.5 lies in the shaft's +z plane over x -7 to -4.
        piece7.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-4.0F, 0.5F, 0.5F, 0.96875F, 0.0625F),
                new class_630.class_618(-7.0F, 0.5F, 0.5F, 0.875F, 0.0625F),
                new class_630.class_618(-7.0F, -0.5F, 0.5F, 0.875F, 0.03125F),
                new class_630.class_618(-4.0F, -0.5F, 0.5F, 0.96875F, 0.03125F)}, new Vector3f(0.0F,0.0F,-1.0F));
        piece7.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-4.0F, 0.5F, 0.5F, 0.875F, 0.0625F),
                new class_630.class_618(-4.0F, 0.5F, 1.5F, 0.875F, 0.03125F),
                new class_630.class_618(-7.0F, 0.5F, 1.5F, 0.96875F, 0.03125F),
                new class_630.class_618(-7.0F, 0.5F, 0.5F, 0.96875F, 0.0625F)}, new Vector3f(0.0F,1.0F,0.0F));
        piece7.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-7.0F, -0.5F, 0.5F, 0.875F, 0.0625F),
                new class_630.class_618(-7.0F, -0.5F, 1.5F, 0.875F, 0.03125F),
                new class_630.class_618(-4.0F, -0.5F, 1.5F, 0.96875F, 0.03125F),
                new class_630.class_618(-4.0F, -0.5F, 0.5F, 0.96875F, 0.0625F)}, new Vector3f(0.0F,-1.0F,0.0F));
        cubes.add(piece7);

        // The outer +z step spans x -8 to -5 and z 1.5 to 2.5, adjoining piece7 at z 1.5.
        class_630.class_628 piece8 = new class_630.class_628(0, 0, -8.0F, -0.5F, 1.5F, 3.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));
        // v 0 to 0.03125 is row 0. This +x end is column 29, with z mapped to v and y to u.
        piece8.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-5.0F, 0.5F, 2.5F, 0.90625F, 0.03125F),
                new class_630.class_618(-5.0F, 0.5F, 1.5F, 0.90625F, 0.0F),
                new class_630.class_618(-5.0F, -0.5F, 1.5F, 0.9375F, 0.0F),
                new class_630.class_618(-5.0F, -0.5F, 2.5F, 0.9375F, 0.03125F)}, new Vector3f(1.0F,0.0F,0.0F));
        // At z 2.5 this is the most positive z face in the model, with long sides over columns 29
        // to 31.
        piece8.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F, 0.5F, 2.5F, 1.0F, 0.03125F),
                new class_630.class_618(-5.0F, 0.5F, 2.5F, 0.90625F, 0.03125F),
                new class_630.class_618(-5.0F, -0.5F, 2.5F, 0.90625F, 0.0F),
                new class_630.class_618(-8.0F, -0.5F, 2.5F, 1.0F, 0.0F)}, new Vector3f(0.0F,0.0F,1.0F));
        // The -x end at x -8 uses column 31 and is flush with the shaft's -x cap.
        piece8.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F, 0.5F, 1.5F, 0.96875F, 0.03125F),
                new class_630.class_618(-8.0F, 0.5F, 2.5F, 0.96875F, 0.0F),
                new class_630.class_618(-8.0F, -0.5F, 2.5F, 1.0F, 0.0F),
                new class_630.class_618(-8.0F, -0.5F, 1.5F, 1.0F, 0.03125F)}, new Vector3f(-1.0F,0.0F,0.0F));
        piece8.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-5.0F, 0.5F, 1.5F, 1.0F, 0.03125F),
                new class_630.class_618(-8.0F, 0.5F, 1.5F, 0.90625F, 0.03125F),
                new class_630.class_618(-8.0F, -0.5F, 1.5F, 0.90625F, 0.0F),
                new class_630.class_618(-5.0F, -0.5F, 1.5F, 1.0F, 0.0F)}, new Vector3f(0.0F,0.0F,-1.0F));
        piece8.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-5.0F, 0.5F, 1.5F, 0.90625F, 0.03125F),
                new class_630.class_618(-5.0F, 0.5F, 2.5F, 0.90625F, 0.0F),
                new class_630.class_618(-8.0F, 0.5F, 2.5F, 1.0F, 0.0F),
                new class_630.class_618(-8.0F, 0.5F, 1.5F, 1.0F, 0.03125F)}, new Vector3f(0.0F,1.0F,0.0F));
        piece8.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(-8.0F, -0.5F, 1.5F, 0.90625F, 0.03125F),
                new class_630.class_618(-8.0F, -0.5F, 2.5F, 0.90625F, 0.0F),
                new class_630.class_618(-5.0F, -0.5F, 2.5F, 1.0F, 0.0F),
                new class_630.class_618(-5.0F, -0.5F, 1.5F, 1.0F, 0.03125F)}, new Vector3f(0.0F,-1.0F,0.0F));
        cubes.add(piece8);

        // The first of four 2-unit blocks at the other end, spanning x 5 to 7 and y 0.5 to 1.5. It
        // sits on the shaft's top one unit short of the x = 8 cap. Its size of 2 instead of 3 is
        // why its long faces span two texels.
        class_630.class_628 piece9 = new class_630.class_628(0, 0, 5.0F, 0.5F, -0.5F, 2.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));
        // The +x end at x 7 uses column 14 (u 0.4375 to 0.46875) on row 1, beside the shaft's cap
        // texel at column 15, row 2.
        piece9.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(7.0F, 1.5F, 0.5F, 0.4375F, 0.03125F),
                new class_630.class_618(7.0F, 1.5F, -0.5F, 0.46875F, 0.03125F),
                new class_630.class_618(7.0F, 0.5F, -0.5F, 0.46875F, 0.0625F),
                new class_630.class_618(7.0F, 0.5F, 0.5F, 0.4375F, 0.0625F)}, new Vector3f(1.0F,0.0F,0.0F));
        // u 0.40625 to 0.46875 gives two columns, 13 and 14, for two units of length.
        piece9.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(5.0F, 1.5F, 0.5F, 0.40625F, 0.03125F),
                new class_630.class_618(7.0F, 1.5F, 0.5F, 0.46875F, 0.03125F),
                new class_630.class_618(7.0F, 0.5F, 0.5F, 0.46875F, 0.0625F),
                new class_630.class_618(5.0F, 0.5F, 0.5F, 0.40625F, 0.0625F)}, new Vector3f(0.0F,0.0F,1.0F));
        // The -x end at x 5 uses column 13, u 0.40625 to 0.4375.
        piece9.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(5.0F, 1.5F, -0.5F, 0.40625F, 0.03125F),
                new class_630.class_618(5.0F, 1.5F, 0.5F, 0.4375F, 0.03125F),
                new class_630.class_618(5.0F, 0.5F, 0.5F, 0.4375F, 0.0625F),
                new class_630.class_618(5.0F, 0.5F, -0.5F, 0.40625F, 0.0625F)}, new Vector3f(-1.0F,0.0F,0.0F));
        piece9.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(7.0F, 1.5F, -0.5F, 0.40625F, 0.03125F),
                new class_630.class_618(5.0F, 1.5F, -0.5F, 0.46875F, 0.03125F),
                new class_630.class_618(5.0F, 0.5F, -0.5F, 0.46875F, 0.0625F),
                new class_630.class_618(7.0F, 0.5F, -0.5F, 0.40625F, 0.0625F)}, new Vector3f(0.0F,0.0F,-1.0F));
        piece9.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(7.0F, 1.5F, -0.5F, 0.46875F, 0.03125F),
                new class_630.class_618(7.0F, 1.5F, 0.5F, 0.46875F, 0.0625F),
                new class_630.class_618(5.0F, 1.5F, 0.5F, 0.40625F, 0.0625F),
                new class_630.class_618(5.0F, 1.5F, -0.5F, 0.40625F, 0.03125F)}, new Vector3f(0.0F,1.0F,0.0F));
        // This bottom face at y 0.5 rests on the shaft's top over x 5 to 7.
        piece9.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(5.0F, 0.5F, -0.5F, 0.46875F, 0.03125F),
                new class_630.class_618(5.0F, 0.5F, 0.5F, 0.46875F, 0.0625F),
                new class_630.class_618(7.0F, 0.5F, 0.5F, 0.40625F, 0.0625F),
                new class_630.class_618(7.0F, 0.5F, -0.5F, 0.40625F, 0.03125F)}, new Vector3f(0.0F,-1.0F,0.0F));
        cubes.add(piece9);

        // Spans x 5 to 7 and z 0.5 to 1.5, the +z neighbour of the shaft near its x = 8 end.
        class_630.class_628 piece10 = new class_630.class_628(0, 0, 5.0F, -0.5F, 0.5F, 2.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));
        // Its texels, columns 13 and 14 on row 2, fall inside the shaft's 16-texel strip on that
        // same row. Editing that region of the image therefore changes both the shaft and this
        // piece.
        piece10.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(7.0F, 0.5F, 1.5F, 0.4375F, 0.0625F),
                new class_630.class_618(7.0F, 0.5F, 0.5F, 0.46875F, 0.0625F),
                new class_630.class_618(7.0F, -0.5F, 0.5F, 0.46875F, 0.09375F),
                new class_630.class_618(7.0F, -0.5F, 1.5F, 0.4375F, 0.09375F)}, new Vector3f(1.0F,0.0F,0.0F));
        // The outer +z side spans u 0.40625 to 0.46875, growing with x like the shaft does.
        piece10.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(5.0F, 0.5F, 1.5F, 0.40625F, 0.0625F),
                new class_630.class_618(7.0F, 0.5F, 1.5F, 0.46875F, 0.0625F),
                new class_630.class_618(7.0F, -0.5F, 1.5F, 0.46875F, 0.09375F),
                new class_630.class_618(5.0F, -0.5F, 1.5F, 0.40625F, 0.09375F)}, new Vector3f(0.0F,0.0F,1.0F));
        piece10.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(5.0F, 0.5F, 0.5F, 0.40625F, 0.0625F),
                new class_630.class_618(5.0F, 0.5F, 1.5F, 0.4375F, 0.0625F),
                new class_630.class_618(5.0F, -0.5F, 1.5F, 0.4375F, 0.09375F),
                new class_630.class_618(5.0F, -0.5F, 0.5F, 0.40625F, 0.09375F)}, new Vector3f(-1.0F,0.0F,0.0F));
        // This face at z 0.5 lies against the shaft's +z face over x 5 to 7.
        piece10.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(7.0F, 0.5F, 0.5F, 0.40625F, 0.0625F),
                new class_630.class_618(5.0F, 0.5F, 0.5F, 0.46875F, 0.0625F),
                new class_630.class_618(5.0F, -0.5F, 0.5F, 0.46875F, 0.09375F),
                new class_630.class_618(7.0F, -0.5F, 0.5F, 0.40625F, 0.09375F)}, new Vector3f(0.0F,0.0F,-1.0F));
        piece10.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(7.0F, 0.5F, 0.5F, 0.46875F, 0.0625F),
                new class_630.class_618(7.0F, 0.5F, 1.5F, 0.46875F, 0.09375F),
                new class_630.class_618(5.0F, 0.5F, 1.5F, 0.40625F, 0.09375F),
                new class_630.class_618(5.0F, 0.5F, 0.5F, 0.40625F, 0.0625F)}, new Vector3f(0.0F,1.0F,0.0F));
        piece10.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(5.0F, -0.5F, 0.5F, 0.40625F, 0.09375F),
                new class_630.class_618(5.0F, -0.5F, 1.5F, 0.40625F, 0.0625F),
                new class_630.class_618(7.0F, -0.5F, 1.5F, 0.46875F, 0.0625F),
                new class_630.class_618(7.0F, -0.5F, 0.5F, 0.46875F, 0.09375F)}, new Vector3f(0.0F,-1.0F,0.0F));
        cubes.add(piece10);

        // Spans x 5 to 7 and z -1.5 to -0.5, the -z counterpart of piece10.
        class_630.class_628 piece11 = new class_630.class_628(0, 0, 5.0F, -0.5F, -1.5F, 2.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));
        // Moves to the right of the shaft strip's end at u 0.5. This +x end uses column 17 (u
        // 0.53125 to 0.5625) on row 2.
        piece11.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(7.0F, 0.5F, -0.5F, 0.53125F, 0.0625F),
                new class_630.class_618(7.0F, 0.5F, -1.5F, 0.5625F, 0.0625F),
                new class_630.class_618(7.0F, -0.5F, -1.5F, 0.5625F, 0.09375F),
                new class_630.class_618(7.0F, -0.5F, -0.5F, 0.53125F, 0.09375F)}, new Vector3f(1.0F,0.0F,0.0F));
        // At z -0.5 this face meets the shaft's -z face. Its top corners take v 0.09375 and its
        // bottom 0.0625, so it shows row 2 flipped vertically compared with piece10's +z side.
        piece11.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(5.0F, 0.5F, -0.5F, 0.59375F, 0.09375F),
                new class_630.class_618(7.0F, 0.5F, -0.5F, 0.53125F, 0.09375F),
                new class_630.class_618(7.0F, -0.5F, -0.5F, 0.53125F, 0.0625F),
                new class_630.class_618(5.0F, -0.5F, -0.5F, 0.59375F, 0.0625F)}, new Vector3f(0.0F,0.0F,1.0F));
        // The -x end at x 5 uses column 18, u 0.5625 to 0.59375.
        piece11.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(5.0F, 0.5F, -1.5F, 0.5625F, 0.0625F),
                new class_630.class_618(5.0F, 0.5F, -0.5F, 0.59375F, 0.0625F),
                new class_630.class_618(5.0F, -0.5F, -0.5F, 0.59375F, 0.09375F),
                new class_630.class_618(5.0F, -0.5F, -1.5F, 0.5625F, 0.09375F)}, new Vector3f(-1.0F,0.0F,0.0F));
        piece11.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(7.0F, 0.5F, -1.5F, 0.53125F, 0.0625F),
                new class_630.class_618(5.0F, 0.5F, -1.5F, 0.59375F, 0.0625F),
                new class_630.class_618(5.0F, -0.5F, -1.5F, 0.59375F, 0.09375F),
                new class_630.class_618(7.0F, -0.5F, -1.5F, 0.53125F, 0.09375F)}, new Vector3f(0.0F,0.0F,-1.0F));
        piece11.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(7.0F, 0.5F, -1.5F, 0.53125F, 0.09375F),
                new class_630.class_618(7.0F, 0.5F, -0.5F, 0.53125F, 0.0625F),
                new class_630.class_618(5.0F, 0.5F, -0.5F, 0.59375F, 0.0625F),
                new class_630.class_618(5.0F, 0.5F, -1.5F, 0.59375F, 0.09375F)}, new Vector3f(0.0F,1.0F,0.0F));
        piece11.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(5.0F, -0.5F, -1.5F, 0.59375F, 0.0625F),
                new class_630.class_618(5.0F, -0.5F, -0.5F, 0.59375F, 0.09375F),
                new class_630.class_618(7.0F, -0.5F, -0.5F, 0.53125F, 0.09375F),
                new class_630.class_618(7.0F, -0.5F, -1.5F, 0.53125F, 0.0625F)}, new Vector3f(0.0F,-1.0F,0.0F));
        cubes.add(piece11);

        // Spans x 5 to 7 and y -1.5 to -0.5, hanging under the shaft. Together with pieces 9 to 11
        // it surrounds the shaft on all four sides over x 5 to 7.
        class_630.class_628 piece12 = new class_630.class_628(0, 0, 5.0F, -1.5F, -0.5F, 2.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, false, TEXTURE_WIDTH, TEXTURE_HEIGHT, EnumSet.allOf(class_2350.class));
        // Row 3 (v 0.09375 to 0.125) in columns 17 and 18, directly below piece11's texels on row
        // 2.
        piece12.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(7.0F, -0.5F, 0.5F, 0.53125F, 0.09375F),
                new class_630.class_618(7.0F, -0.5F, -0.5F, 0.5625F, 0.09375F),
                new class_630.class_618(7.0F, -1.5F, -0.5F, 0.5625F, 0.125F),
                new class_630.class_618(7.0F, -1.5F, 0.5F, 0.53125F, 0.125F)}, new Vector3f(1.0F,0.0F,0.0F));
        // u 0.53125 to 0.59375 gives two columns for two units, with x 5 at the smaller u.
        piece12.field_3649[1] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(5.0F, -0.5F, 0.5F, 0.53125F, 0.09375F),
                new class_630.class_618(7.0F, -0.5F, 0.5F, 0.59375F, 0.09375F),
                new class_630.class_618(7.0F, -1.5F, 0.5F, 0.59375F, 0.125F),
                new class_630.class_618(5.0F, -1.5F, 0.5F, 0.53125F, 0.125F)}, new Vector3f(0.0F,0.0F,1.0F));
        piece12.field_3649[2] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(5.0F, -0.5F, -0.5F, 0.5625F, 0.09375F),
                new class_630.class_618(5.0F, -0.5F, 0.5F, 0.59375F, 0.09375F),
                new class_630.class_618(5.0F, -1.5F, 0.5F, 0.59375F, 0.125F),
                new class_630.class_618(5.0F, -1.5F, -0.5F, 0.5625F, 0.125F)}, new Vector3f(-1.0F,0.0F,0.0F));
        piece12.field_3649[3] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(7.0F, -0.5F, -0.5F, 0.53125F, 0.09375F),
                new class_630.class_618(5.0F, -0.5F, -0.5F, 0.59375F, 0.09375F),
                new class_630.class_618(5.0F, -1.5F, -0.5F, 0.59375F, 0.125F),
                new class_630.class_618(7.0F, -1.5F, -0.5F, 0.53125F, 0.125F)}, new Vector3f(0.0F,0.0F,-1.0F));
        // This top face at y -0.5 lies against the shaft's bottom over x 5 to 7.
        piece12.field_3649[4] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(7.0F, -0.5F, -0.5F, 0.53125F, 0.125F),
                new class_630.class_618(7.0F, -0.5F, 0.5F, 0.53125F, 0.09375F),
                new class_630.class_618(5.0F, -0.5F, 0.5F, 0.59375F, 0.09375F),
                new class_630.class_618(5.0F, -0.5F, -0.5F, 0.59375F, 0.125F)}, new Vector3f(0.0F,1.0F,0.0F));
        piece12.field_3649[5] = new class_630.class_593(new class_630.class_618[] {
                new class_630.class_618(5.0F, -1.5F, -0.5F, 0.59375F, 0.09375F),
                new class_630.class_618(5.0F, -1.5F, 0.5F, 0.59375F, 0.125F),
                new class_630.class_618(7.0F, -1.5F, 0.5F, 0.53125F, 0.125F),
                new class_630.class_618(7.0F, -1.5F, -0.5F, 0.53125F, 0.09375F)}, new Vector3f(0.0F,-1.0F,0.0F));
        // Piece12 is the last entry, at index 12, so the list holds thirteen cubes.
        cubes.add(piece12);
        // Returns the ArrayList built here, which createModel passes on directly.
        return cubes;
    }
}
