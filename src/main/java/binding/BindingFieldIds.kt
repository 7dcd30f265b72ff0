package binding

/** The helper that AccountComponent creates and keeps as `helper`; nothing calls a member of it. */
class BindingFieldIds
