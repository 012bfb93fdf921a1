/*
 * Stand-in for the ZBar bar code reader's Java binding (net.sourceforge.zbar), which no registry
 * serves here: the symbols found by the last scan. See ImageScanner.
 */
package net.sourceforge.zbar;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SymbolSet extends AbstractCollection<Symbol> {

    private final List<Symbol> symbols = new ArrayList<>();

    SymbolSet() {
    }

    void add(int type, String data) {
        symbols.add(new Symbol(type, data));
    }

    @Override
    public Iterator<Symbol> iterator() {
        return symbols.iterator();
    }

    @Override
    public int size() {
        return symbols.size();
    }
}
