window.FABuild = window.FABuild || {};
window.FABuild.internal = {
    usernameField: function () {
        return document.querySelector('form input[type=email], form input[name=username], form input[type=text]');
    },
    fillUsernameInLoginForm: function (username) {
        var field = this.usernameField();
        if (field) {
            field.value = username;
        }
    },
    addLoginSubmitListener: function () {
        var field = this.usernameField();
        if (!field || !field.form) {
            return;
        }
        field.form.addEventListener('submit', function () {
            if (window.loginInfo) {
                window.loginInfo.saveUsername(field.value);
            }
        });
    }
};
