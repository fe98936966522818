/*
 * Tests for SafeSignText.flatten on small trees built by the node and literal helpers. They expect
 * the raw text of each component in pre-order, with output capped at 4096 chars without splitting
 * surrogate pairs, lone surrogates dropped, and limits on tree depth and component count.
 */
package ro.torvoza.signguard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.KeybindContents;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

class SafeSignTextTest {
	/**
	 * This is two chars forming one surrogate pair, so a cut between them would leave half a pair.
	 */
	private static final String PAIR = "\uD83D\uDE00";

	private static Component node(ComponentContents contents, Component... siblings) {
		return new Component(contents, List.of(siblings));
	}

	private static Component literal(String text, Component... siblings) {
		return node(new LiteralContents(text), siblings);
	}

	@Test
	void flattensTreeInOrder() {
		// A parent's text comes before its children, so the expected order is "Hi ", "there", ",
		// ", then the keybind's key.
		Component sign = literal("Hi ", node(new TranslatableContents("k", "there"), literal(", ")),
				node(new KeybindContents("key.jump")));
		assertEquals("Hi there, key.jump", SafeSignText.flatten(sign));
	}

	@Test
	void rawTextOfEachContentsKind() {
		assertEquals("a", SafeSignText.flatten(literal("a")));
		assertEquals("fallback", SafeSignText.flatten(node(new TranslatableContents("k", "fallback"))));
		// With a null fallback, the key itself is expected.
		assertEquals("k", SafeSignText.flatten(node(new TranslatableContents("k", null))));
		assertEquals("key.use", SafeSignText.flatten(node(new KeybindContents("key.use"))));
		assertEquals("", SafeSignText.flatten(node(new ComponentContents() {
		})));
	}

	@Test
	void cutsAt4096WithoutSplittingPairs() {
		String longText = "a".repeat(5000);
		// 4095 chars plus the two-char pair makes 4097; a plain cut at 4096 would keep a lone high
		// surrogate, so 4095 is expected.
		String pairAtCut = "a".repeat(4095) + PAIR;
		assertEquals(4096, SafeSignText.flatten(literal(longText)).length());
		assertEquals("a".repeat(4095), SafeSignText.flatten(literal(pairAtCut)));
		assertEquals(4096, SafeSignText.flatten(literal("", literal(longText), literal("b"))).length());
		assertEquals("a".repeat(4095), SafeSignText.flatten(literal("", literal(pairAtCut))));
	}

	@Test
	void dropsUnpairedSurrogates() {
		assertEquals("ab" + PAIR + "c", SafeSignText.flatten(literal("a\uDC00b" + PAIR + "c\uD800")));
	}

	@Test
	void skipsNodesDeeperThan32() {
		Component chain = literal("x");
		for (int i = 0; i < 40; i++) {
			chain = literal("x", chain);
		}
		// The chain has 41 nodes; 33 x's means only depths 0 through 32 are read.
		assertEquals("x".repeat(33), SafeSignText.flatten(chain));
	}

	@Test
	void visitsAtMost1024Components() {
		List<Component> siblings = new ArrayList<>();
		for (int i = 0; i < 2000; i++) {
			siblings.add(literal("x"));
		}
		// The root is one of the 1024 visited components, leaving 1023 siblings.
		assertEquals("x".repeat(1023), SafeSignText.flatten(new Component(new LiteralContents(""), siblings)));
	}
}
