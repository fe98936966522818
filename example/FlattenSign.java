import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.LiteralContents;
import ro.torvoza.signguard.SafeSignText;

// Prints the flattened text of a sign whose lines are the arguments.
public class FlattenSign {
	public static void main(String[] args) {
		List<Component> siblings = new ArrayList<>();
		for (String arg : args) {
			siblings.add(new Component(new LiteralContents(arg), List.of()));
		}
		System.out.println(SafeSignText.flatten(new Component(new LiteralContents(""), siblings)));
	}
}
