// Stand-in for NeoForge's AttachmentType: the key of data attached to a holder; nothing here attaches it yet.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

public final class AttachmentType<T> {

    /**
     * The default value and codec are dropped here, unlike NeoForge, which keeps both.
     */
    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>();
    }

    public static class Builder<T> {
        public Builder<T> serialize(Codec<T> codec) {
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>();
        }
    }
}
