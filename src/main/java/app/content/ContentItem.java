/*
 * Service result carrying a title and subtitle, plus hidden and locked flags that both start
 * false.
 */
package app.content;

import app.network.ServiceResult;

public final class ContentItem extends ServiceResult {
    
    public String title;
    public String subtitle;
    public boolean hidden = false;
    public boolean locked = false;
    
}
