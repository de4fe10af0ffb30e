package com.cynorix.cloudlibrary.zbar;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a chain of symbols; each next() moves to the following symbol, and a null one ends the
 * iteration.
 */
public class SymbolIterator
    implements Iterator<Symbol>
{
    private Symbol current;

    SymbolIterator (Symbol current)
    {
        this.current = current;
    }

    @Override
    public boolean hasNext ()
    {
        return(current != null);
    }

    @Override
    public Symbol next ()
    {
        if(current == null)
            throw(new NoSuchElementException("access past end of SymbolIterator"));
        Symbol next = current;

        current = current.next();
        return(next);
    }

    @Override
    public void remove ()
    {
        throw(new UnsupportedOperationException("SymbolIterator is immutable"));
    }
}
