package com.cynorix.cloudlibrary.zbar;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a chain of native symbols; each next() wraps the following peer, and a zero peer ends the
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

        long peer = current.next();
        if(peer != 0)
            current = new Symbol(peer);
        else
            current = null;
        return(next);
    }

    @Override
    public void remove ()
    {
        throw(new UnsupportedOperationException("SymbolIterator is immutable"));
    }
}
