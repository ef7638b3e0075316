/*
 * Maps a screen entry's type code to the fragment that shows it. createScreen builds a new
 * fragment on each call and returns null for any code it does not handle. Only types 21 and 22
 * read another value from the entry.
 */
package app.model;

import com.zenmeren.wikiquiz.chat.ChatFragment;

import app.custom.CustomScreenFragment;
import app.documents.DocManagerFragment;
import app.documents.DocumentManagerFragment;
import app.documents.DocumentManagerFragment2;
import app.friends.ChatFragment2;
import app.ui.BaseQuizFragment;
import app.ui.ChallengesFragment;
import app.ui.MyContentsFragment;
import app.ui.PlayFragment;
import app.ui.RankingFragment;
import app.ui.WikiQuizFragment;
import app.webpage.ExternalUrlFragment;

public class ScreenFactory extends ScreenEntryBase {
   public ScreenFactory() {
   }

   public final BaseQuizFragment createScreen() {
      int type = this.getType();
      // -1111112 is tested before all other codes and gives the custom screen.
      if (type == -1111112) {
         return new CustomScreenFragment();
      } else {
         // Codes 1 to 5 are tested in order by the nested ifs. Each failed test falls inward, and
         // the matching return sits after that if's closing brace: 1 Play, 2 Challenges, 3
         // Ranking, 4 ChatFragment2, 5 WikiQuiz. For example, type 3 passes the tests for 1 and 2,
         // fails the third test and returns a RankingFragment.
         if (type != 1) {
            if (type != 2) {
               if (type != 3) {
                  if (type != 4) {
                     if (type != 5) {
                        switch(type) {
                        case 6:
                        case 25:
                        case 26:
                           AppSettings.getInstance();
                           // Types 6, 25 and 26 pick the document screen by
                           // DocumentBase.viewMode. "newLayout" gives DocumentManagerFragment,
                           // and any other value gives DocManagerFragment.
                           return (BaseQuizFragment)(DocumentBase.viewMode.equals("newLayout") ? new DocumentManagerFragment() : new DocManagerFragment());
                        case 19:
                           return new ChatFragment();
                        case 20:
                           return new MyContentsFragment();
                        case 21:
                        case 22:
                           // Types 21 and 22 open the tab's URL. The URL is null if the field is
                           // unset.
                           String url = (String)this.values.get(this.schema.urlColumn);
                           return new ExternalUrlFragment(url);
                        case 24:
                           return new DocumentManagerFragment2();
                        default:
                           break;
                        }

                        // Reached only from the switch default; for example, type 7 ends here and
                        // the caller gets null.
                        return null;
                     }

                     return new WikiQuizFragment();
                  }

                  return new ChatFragment2();
               }

               return new RankingFragment();
            }

            return new ChallengesFragment();
         }

         return new PlayFragment();
      }
   }
}
