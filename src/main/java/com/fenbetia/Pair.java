package com.fenbetia;

/**
 * Two values, not necessarily of the same types.
 * 
 * @param <T> the type of the first value
 * @param <U> the type of the second value
 */
public class Pair<T,U>
{
    /**
     * The first value.
     */
    public final T first;
        
    /**
     * The second value.
     */
    public final U second;
    
    /**
     * Constructs a pair from the two values, which may be <code>null</code>.
     * 
     * @param f the first value to store
     * @param s the second value to store
     */
    public Pair(T f, U s)
    {
        this.first = f;
        this.second = s;
    }
    
    /**
     * Constructs a new pair holding the same values as an existing pair.
     * 
     * @param p the pair to copy
     */
    public Pair(Pair<T,U> p)
    {
        this.first = p.first;
        this.second = p.second;
    }

    /**
     * Constructs a pair from the two values, which may be <code>null</code>.
     * 
     * @param <T> the type of the first value
     * @param <U> the type of the second value
     * @param f the first value to store
     * @param s the second value to store
     * @return the pair
     */
    public static <T,U> Pair<T,U> of(T f, U s)
    {
        return new Pair<T,U>(f,s);
    }
    
    /**
     * Constructs a new pair holding the same values as an existing pair.
     * 
     * @param <T> the type of the first value
     * @param <U> the type of the second value
     * @param p the pair to copy
     * @return the new pair
     */
    public static <T,U> Pair<T,U> copyOf(Pair<T,U> p)
    {
        return new Pair<T,U>(p);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        try
        {
            Pair<T,U> p = (Pair<T,U>)obj;
            boolean firstOK = (this.first == null)
                               ? (p.first == null)
                               : this.first.equals(p.first);
            boolean secondOK = (this.second == null)
                               ? (p.second == null)
                               : this.second.equals(p.second);

            return firstOK && secondOK;
        }
        catch(ClassCastException ignored)
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        int hash = 17;
        hash = 37 * hash + ((this.first == null) ? 0 : this.first.hashCode());
        hash = 37 * hash + ((this.second == null) ? 0 : this.second.hashCode());

        return hash;
    }

    @Override
    public String toString()
    {
        return "(" + first + "," + second + ")";
    }
}
