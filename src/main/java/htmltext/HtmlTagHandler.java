/*
 * The framework calls handleTag for each opening and closing tag it does not handle itself, and
 * writes into the growing output. Two parallel stacks track list nesting, so an item takes the
 * style of the innermost open list and, inside an ol, that list's next number.
 */
package htmltext;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Handles the list tags the framework's Html leaves out: &lt;ul&gt; items get a bullet, &lt;ol&gt;
 * items their number, each on its own line.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final Deque<String> lists = new ArrayDeque<>();
    /**
     * Runs parallel to lists with one count per open list of the items seen so far; a ul entry
     * stays at 0.
     */
    private final Deque<Integer> counters = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            if (opening) {
                lists.push(tag.toLowerCase());
                counters.push(0);
            } else if (!lists.isEmpty()) {
                lists.pop();
                counters.pop();
            }
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append('\n');
                }
                // peek returns null outside any list, so a stray li gets a bullet. For example,
                // the third li of an ol pops 2 and writes "3. ".
                if ("ol".equals(lists.peek())) {
                    int number = counters.pop() + 1;
                    counters.push(number);
                    output.append(number + ". ");
                } else {
                    output.append("\u2022 ");
                }
            } else if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append('\n');
            }
        }
    }
}
