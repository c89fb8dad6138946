// Stand-in for Mojang's Codec: only names how a value is saved; saving is not modelled here.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
    };
}
