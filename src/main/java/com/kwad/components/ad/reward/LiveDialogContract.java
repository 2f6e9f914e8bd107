package com.kwad.components.ad.reward;

public class LiveDialogContract {
    public interface Listener {
        void onContinue();

        void onDeny(boolean fromClose);

        void onAction(int itemType, int clickType);
    }

    public static class DialogData {
        private final String avatarUrl;
        private final CharSequence title;
        private final CharSequence content;
        private final CharSequence contentTxt;
        public final String videoDetailText;

        public DialogData(String avatarUrl, CharSequence title, CharSequence content, CharSequence contentTxt, String videoDetailText) {
            this.avatarUrl = avatarUrl;
            this.title = title;
            this.content = content;
            this.contentTxt = contentTxt;
            this.videoDetailText = videoDetailText;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getContent() {
            return content;
        }

        public CharSequence getContentTxt() {
            return contentTxt;
        }
    }
}
