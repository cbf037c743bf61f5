/*
 * Builds the argument bundle for opening the support screens from a support section and the
 * caller's options. It fills in a missing section index, then adds the options, the user's contact
 * details when a user is set, and a fixed long id. It also adds an article search by label when
 * the section supplies any labels.
 */
package dk.zalroza.rema1000.service.support;

import support.SupportOptions;

import android.content.Context;

import app.config.ArgsBundle;
import app.config.UserInfo;
import app.support.ui.SerializableLong;
import support.zendesk.article.ArticleArgs;

import dk.zalroza.rema1000.model.user.User;

import java.util.ArrayList;
import java.util.List;

public class SupportConfigurator extends ArgsBundle {
    public SupportConfigurator(Context context, SupportSection supportSection, SupportOptions options) {
        // A negative index counts as unset. The section's index then replaces it on the caller's
        // options object, which is changed in place before the options are stored.
        if (options.getSectionIndex() < 0) {
            options.setSectionIndex(supportSection.getSectionIndex());
        }

        putArg(options);

        User user = options.getUser();
        if (user != null) {
            UserInfo userInfo = new UserInfo();
            // Any user who is present is flagged as authenticated; no separate login check happens
            // here.
            userInfo.setAuthenticated(true);
            userInfo.setEmail(user.getEmail());
            userInfo.setName(user.getName());
            userInfo.setPhone(user.getPhoneNumber());
            putArg(userInfo);
        }

        putArg(new SerializableLong(360000075672L));
        // Labels keep their order and any duplicates: the section's own name comes first, then its
        // extra names. For example, name ORDER with names [SHOP] gives [app_indkøbshjælp,
        // app_butik].
        List<String> sections = new ArrayList<>();
        SupportSection.Name sectionName = supportSection.getSectionName();
        if (sectionName != null) {
            sections.add(sectionName.label);
        }

        for (SupportSection.Name name : supportSection.getNames()) {
            sections.add(name.label);
        }

        // No article search argument is added when the section has neither a name nor any extra
        // names.
        if (!sections.isEmpty()) {
            ArticleArgs articleSearch = new ArticleArgs();
            articleSearch.setLabels(sections);
            articleSearch.setLocale(options.getLocale());
            putArg(articleSearch);
        }
    }
}
