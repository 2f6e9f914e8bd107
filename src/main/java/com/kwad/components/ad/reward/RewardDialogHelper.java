package com.kwad.components.ad.reward;

public class RewardDialogHelper {
    public interface DialogListener {
        void onContinue();

        void onDeny(boolean fromClose);

        void onItemClick(int itemType, int clickType);
    }

    public static class DialogData {
        private final String iconUrl;
        private final CharSequence title;
        private final CharSequence description;
        private final CharSequence playTimeTips;

        public DialogData(String iconUrl, CharSequence title, CharSequence description, CharSequence playTimeTips) {
            this.iconUrl = iconUrl;
            this.title = title;
            this.description = description;
            this.playTimeTips = playTimeTips;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getDescription() {
            return description;
        }

        public CharSequence getPlayTimeTips() {
            return playTimeTips;
        }
    }
}
