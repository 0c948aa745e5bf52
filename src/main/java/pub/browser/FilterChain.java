/*
 * Combines log handlers into one filter. Each handler is asked in list order and the first DENY or
 * ACCEPT wins; otherwise the result is NEUTRAL. Iterating over a toArray snapshot of the
 * copy-on-write list lets handlers be added or removed during filtering.
 */
package pub.browser;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FilterChain extends CopyOnWriteArrayList<AbstractHandler> {
   private static final long serialVersionUID = 1L;

   public FilterResult filter(
           final LogLevel level, final Logger logger, final LogMeta logMeta, final String message, final Object[] objects, final Throwable throwable
   ) {
      // This branch also covers an empty list, where the loop does nothing and NEUTRAL is
      // returned.
      if (this.size() != 1) {
         for (final Object filter : this.toArray()) {
            final FilterResult r = ((AbstractHandler) filter).createResult(level, logger, logMeta, message, objects, throwable);
            if (r == FilterResult.DENY || r == FilterResult.ACCEPT) {
               return r;
            }
         }
         return FilterResult.NEUTRAL;
      } else {
         FilterResult result;
         // With one handler its result is returned as it is. The catch covers the list being
         // emptied between the size check and get.
         try {
            result = get(0).createResult(level, logger, logMeta, message, objects, throwable);
         } catch (final IndexOutOfBoundsException ie) {
            result = FilterResult.NEUTRAL;
         }
         return result;
      }
   }
}
