// Rewrites the old support-library names in a library's classes to their AndroidX names, as an
// Android build's Jetifier does (SmartRefreshLayout's served AARs still name android.support).
// Usage: java --add-exports java.base/jdk.internal.org.objectweb.asm{,.commons}=ALL-UNNAMED build/Jetify.java in.jar out.jar
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import jdk.internal.org.objectweb.asm.ClassReader;
import jdk.internal.org.objectweb.asm.ClassWriter;
import jdk.internal.org.objectweb.asm.commons.ClassRemapper;
import jdk.internal.org.objectweb.asm.commons.Remapper;

public class Jetify {
    /**
     * Old prefixes paired with AndroidX replacements; map takes the first pair whose prefix
     * matches, so a specific class entry must stay above a broader package entry that also covers
     * it, as ViewPager stays above android/support/v4/view/.
     */
    static final String[][] NAMES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] n : NAMES) {
                    // Only the prefix is swapped and the rest is kept, so inner classes follow
                    // their outer class: android/support/v4/view/ViewPager$OnPageChangeListener
                    // becomes androidx/viewpager/widget/ViewPager$OnPageChangeListener.
                    if (name.startsWith(n[0])) return n[1] + name.substring(n[0].length());
                }
                // Names matching no prefix come back unchanged.
                return name;
            }
        };
        // args[0] is read and args[1] written; closing the output stream at the end of the block
        // writes the zip's central directory.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                // Only .class entries are rewritten; every other entry is copied byte for byte.
                if (e.getName().endsWith(".class")) {
                    // Flag 0 computes neither frames nor stack sizes, so the remapped values the
                    // reader passes along are written as they are.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh entry carries only the name; its size and checksum are worked out from
                // the new bytes as they are written.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
            }
        }
    }
}
