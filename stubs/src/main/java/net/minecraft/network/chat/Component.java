// Stand-in for Minecraft's Component: literal or translated text; translations come from
// assets/<namespace>/lang/en_us.json on the class path, as the game's language does.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.ChatFormatting;

public class Component {
    private static final Map<String, Map<?, ?>> LANGUAGES = new HashMap<>();

    private final String text;
    private final Object[] args;
    private ChatFormatting style;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component empty() {
        return new Component("", null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public Component withStyle(ChatFormatting format) {
        // Each call replaces the formatting here; Minecraft merges the new format into the
        // existing style.
        style = format;
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    public String getString() {
        if (args == null) {
            return text;
        }
        Object template = language(text.split("\\.")[1]).get(text);
        if (template == null) {
            return text;
        }
        return String.format(template.toString(), Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
    }

    private static synchronized Map<?, ?> language(String namespace) {
        return LANGUAGES.computeIfAbsent(namespace, ns -> {
            InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json");
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        });
    }

    @Override
    public String toString() {
        return getString();
    }
}
