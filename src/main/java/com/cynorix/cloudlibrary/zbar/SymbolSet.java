package com.cynorix.cloudlibrary.zbar;

import java.util.AbstractCollection;
import java.util.Iterator;

/** Immutable set of Symbol results backed by a native peer. */
public class SymbolSet
    extends AbstractCollection<Symbol>
{
    private long peer;

    static {
        // load shared library with native code on startup
        System.loadLibrary("zbar");
        init();
    }

    SymbolSet (long peer)
    {
        this.peer = peer;
    }

    private static native void init();

    /**
     * Frees the native peer at most once; the zeroed peer makes later calls, including from
     * finalize, do nothing.
     */
    public synchronized void destroy()
    {
        if(peer != 0) {
            destroy(peer);
            peer = 0;
        }
    }

    private native void destroy(long peer);

    @Override
    protected void finalize()
    {
        destroy();
    }
    
    @Override
    public native int size();

    private native long firstSymbol(long peer);

    @Override
    public Iterator<Symbol> iterator()
    {
        // A zero first peer means the set is empty, so the iterator's hasNext() is false straight
        // away.
        long first = firstSymbol(peer);
        if(first == 0)
            return(new SymbolIterator(null));
        return(new SymbolIterator(new Symbol(first)));
    }
}
