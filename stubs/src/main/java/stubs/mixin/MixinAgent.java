// Stand-in for NeoForge's Mixin: a java agent that reads the [[mixins]] configs of META-INF/neoforge.mods.toml
// and, for the mixins they list, gives each static @Invoker method the body that calls the target class's
// method of the invoker's name, opening that method as Mixin does.
package stubs.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class MixinAgent implements ClassFileTransformer {
    /**
     * Only a config key directly after a [[mixins]] header is found, whereas a real TOML reader
     * takes keys in any order and skips comments.
     */
    private static final Pattern MIXIN_CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");

    /** Per mixin class: invoker method (name + descriptor) to the target method's owner and name. */
    private final Map<String, Map<String, String[]>> invokers = new HashMap<>();
    /** Per target class: the method names the invokers call. */
    private final Map<String, Set<String>> opened = new HashMap<>();

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        MixinAgent agent = new MixinAgent();
        byte[] modsToml = resource("META-INF/neoforge.mods.toml");
        if (modsToml == null) {
            return;
        }
        Matcher configs = MIXIN_CONFIG.matcher(new String(modsToml, StandardCharsets.UTF_8));
        while (configs.find()) {
            JsonObject config = JsonParser.parseString(new String(resource(configs.group(1)), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement mixin : config.getAsJsonArray("mixins")) {
                agent.scan((config.get("package").getAsString() + "." + mixin.getAsString()).replace('.', '/'));
            }
        }
        instrumentation.addTransformer(agent);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private void scan(String mixin) throws IOException {
        String[] target = new String[1];
        Map<String, String[]> methods = new HashMap<>();
        new ClassReader(resource(mixin + ".class")).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                return !descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                target[0] = ((Type) value).getInternalName();
                            }
                        };
                    }
                };
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                        return !annotation.equals("Lorg/spongepowered/asm/mixin/gen/Invoker;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                // An @Invoker with no attributes is never recorded, whereas Mixin
                                // takes the target name from the method name, dropping a call or
                                // invoke prefix.
                                methods.put(name + descriptor, new String[] {null, (String) value});
                            }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        methods.values().forEach(method -> {
            method[0] = target[0];
            opened.computeIfAbsent(target[0], t -> new HashSet<>()).add(method[1]);
        });
        invokers.put(mixin, methods);
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        Map<String, String[]> methods = invokers.get(className);
        Set<String> open = opened.get(className);
        if (methods == null && open == null) {
            return null;
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                if (open != null && open.contains(name)) {
                    access = access & ~Opcodes.ACC_PRIVATE | Opcodes.ACC_PUBLIC;
                }
                String[] invoked = methods == null ? null : methods.get(name + descriptor);
                MethodVisitor visitor = super.visitMethod(access, name, descriptor, signature, exceptions);
                if (invoked == null) {
                    return visitor;
                }
                visitor.visitCode();
                int slot = 0;
                for (Type argument : Type.getArgumentTypes(descriptor)) {
                    visitor.visitVarInsn(argument.getOpcode(Opcodes.ILOAD), slot);
                    slot += argument.getSize();
                }
                // Targets are always called with INVOKESTATIC and the invoker's own descriptor, so
                // unlike Mixin there are no instance or constructor invokers.
                visitor.visitMethodInsn(Opcodes.INVOKESTATIC, invoked[0], invoked[1], descriptor, false);
                visitor.visitInsn(Type.getReturnType(descriptor).getOpcode(Opcodes.IRETURN));
                visitor.visitMaxs(0, 0);
                visitor.visitEnd();
                return null;
            }
        }, 0);
        return writer.toByteArray();
    }
}
