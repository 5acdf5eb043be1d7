/*
 * Runtime instance of the SkipCallbackExecutor annotation, kept as one shared singleton. a returns
 * the input array unchanged when Utils.a holds for it and SkipCallbackExecutor. Otherwise it
 * returns a copy one element longer with the singleton first, so two annotations become three.
 */
package retrofit2;

import java.lang.annotation.Annotation;

final class b implements SkipCallbackExecutor {
    private static final SkipCallbackExecutor a = new b();
    
    static Annotation[] a(Annotation[] annotations) {
        if (Utils.a(annotations, SkipCallbackExecutor.class))
            return annotations; 
        Annotation[] withMarker = new Annotation[annotations.length + 1];
        withMarker[0] = a;
        System.arraycopy(annotations, 0, withMarker, 1, annotations.length);
        return withMarker;
    }
    
    @Override
    public Class<? extends Annotation> annotationType() {
        return SkipCallbackExecutor.class;
    }
    
    @Override
    public boolean equals(Object other) {
        return other instanceof SkipCallbackExecutor;
    }
    
    @Override
    public String toString() {
        return "@" + SkipCallbackExecutor.class.getName() + "()";
    }
    
    /**
     * Zero matches the Annotation hashCode rule for a type with no members, and equals accepts any
     * SkipCallbackExecutor, so all instances compare alike.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
