package com.cynorix.cloudlibrary.zbar;

import java.util.AbstractCollection;
import java.util.Iterator;

/** Immutable set of the Symbol results of one scan, a chain from its first symbol. */
public class SymbolSet
    extends AbstractCollection<Symbol>
{
    private final Symbol first;

    SymbolSet (Symbol first)
    {
        this.first = first;
    }

    @Override
    public int size()
    {
        int size = 0;
        for (Symbol s = first; s != null; s = s.next())
            size++;
        return(size);
    }

    @Override
    public Iterator<Symbol> iterator()
    {
        // A null first symbol means the set is empty, so the iterator's hasNext() is false straight
        // away.
        return(new SymbolIterator(first));
    }
}
