package org.jkiss.dbeaver.ui.contentassist;

import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IContentProposalProvider;
import org.eclipse.jface.fieldassist.IControlContentAdapter;
import org.eclipse.swt.widgets.Control;

/**
 * Stand-in for the host's content assist helper: hands on to JFace's ContentProposalAdapter.
 */
public class ContentAssistUtils {

    public static ContentProposalAdapter installContentProposal(
            Control control, IControlContentAdapter contentAdapter, IContentProposalProvider provider) {
        // With neither a keystroke nor activation characters, any typed character opens the proposals.
        ContentProposalAdapter adapter = new ContentProposalAdapter(control, contentAdapter, provider, null, null);
        adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
        return adapter;
    }

    private ContentAssistUtils() {
    }
}
