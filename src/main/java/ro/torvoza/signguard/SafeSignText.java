/*
 * Turns a chat Component tree into a plain string of at most 4096 chars with unpaired surrogates
 * removed. A component whose m_7360_ is empty is read directly. Otherwise append walks the tree
 * depth-first. The calls share one StringBuilder and one budget counter, so the length cap, a
 * depth of 32 and 1024 visited components all bound the work. Each result then goes through
 * validUnicodePrefix, because cutting text can split a surrogate pair.
 */
package ro.torvoza.signguard;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.KeybindContents;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public final class SafeSignText {
	private static final int MAX_LENGTH = 4096;
	private static final int MAX_DEPTH = 32;
	private static final int MAX_COMPONENTS = 1024;

	private SafeSignText() {
	}

	public static String flatten(Component component) {
		if (component.m_7360_().isEmpty()) {
			String text = rawText(component.m_214077_());
			// Cutting at 4096 can leave a trailing high surrogate, and validUnicodePrefix drops
			// it.
			return validUnicodePrefix(text, Math.min(text.length(), MAX_LENGTH));
		}

		StringBuilder text = new StringBuilder();
		// The budget sits in a one-element array so every recursive call decrements the same
		// counter.
		append(component, text, 0, new int[] { MAX_COMPONENTS });
		String bounded = text.toString();
		return validUnicodePrefix(bounded, bounded.length());
	}

	// Returns the first length chars of value with any unpaired surrogates removed.
	private static String validUnicodePrefix(String value, int length) {
		int firstInvalid = -1;
		for (int i = 0; i < length; i++) {
			char current = value.charAt(i);
			if (Character.isHighSurrogate(current)) {
				if (i + 1 < length && Character.isLowSurrogate(value.charAt(i + 1))) {
					i++;
					continue;
				}
				firstInvalid = i;
				break;
			}
			if (Character.isLowSurrogate(current)) {
				firstInvalid = i;
				break;
			}
		}

		if (firstInvalid < 0) {
			// When no invalid char is found, the string is returned without rebuilding it.
			return length == value.length() ? value : value.substring(0, length);
		}

		// From firstInvalid onward, only non-surrogate chars and complete pairs are kept. For
		// example, a, a lone low surrogate, then b gives "ab".
		StringBuilder safe = new StringBuilder(length);
		safe.append(value, 0, firstInvalid);
		for (int i = firstInvalid; i < length; i++) {
			char current = value.charAt(i);
			if (Character.isHighSurrogate(current)) {
				if (i + 1 < length && Character.isLowSurrogate(value.charAt(i + 1))) {
					safe.append(current).append(value.charAt(++i));
				}
			} else if (!Character.isLowSurrogate(current)) {
				safe.append(current);
			}
		}
		return safe.toString();
	}

	private static String rawText(ComponentContents contents) {
		if (contents instanceof LiteralContents literal) {
			return literal.f_237368_();
		}
		if (contents instanceof TranslatableContents translatable) {
			String fallback = translatable.m_264577_();
			// The fallback text is preferred, and the key is used when the fallback is null.
			return fallback != null ? fallback : translatable.m_237508_();
		}
		if (contents instanceof KeybindContents keybind) {
			return keybind.m_237348_();
		}
		return "";
	}

	// componentBudget counts the components left to visit across the whole recursion.
	private static void append(Component component, StringBuilder output, int depth, int[] componentBudget) {
		if (componentBudget[0] <= 0 || output.length() >= MAX_LENGTH) {
			return;
		}
		// The budget is spent before the depth check, so components beyond depth 32 still use up
		// the total while adding no text.
		componentBudget[0]--;
		if (depth > MAX_DEPTH) {
			return;
		}

		String own = rawText(component.m_214077_());
		output.append(own, 0, Math.min(own.length(), MAX_LENGTH - output.length()));

		for (Component child : component.m_7360_()) {
			// This is rechecked for each child so siblings stop once a deeper call has used up the
			// budget or the space.
			if (componentBudget[0] <= 0 || output.length() >= MAX_LENGTH) {
				return;
			}
			append(child, output, depth + 1, componentBudget);
		}
	}
}
