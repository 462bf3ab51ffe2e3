/*
 * Holds the keyword symbols used by the VDL scanner and parser, interned into this box's own
 * symbol table when the box is built. Most keys are interned LispVal symbols. The base type and
 * aggregate names are plain Strings, so they are compared as text, not as symbols. Field
 * initializers run after the LispBox constructor, so intern works on the state the superclass has
 * set up.
 */
package com.sun.forte.st.ipe.debugger.expression;

import com.sun.forte.st.lisp.LispBox;
import com.sun.forte.st.lisp.LispVal;

/**
 * A place to store the interned symbol table. Used by Lisp scanner and parser.
 */

public final class VDLLispBox extends LispBox
{
    // We need these symbols only once, so we set them up here.
    final LispVal key_action  = this.intern(":action");
    final LispVal key_addr    = this.intern(":addr");
    final LispVal key_aggr    = this.intern(":aggr");
    final LispVal key_array   = this.intern(":array");
    /**
     * A plain String, not interned, unlike the colon-prefixed keys.
     */
    final String  key_basefloat  = "basefloat";
    final String  key_baseint    = "baseint";
    /**
     * No leading colon, unlike most interned keys.
     */
    final LispVal key_bool    = this.intern("bool");
    final LispVal key_ch      = this.intern(":ch");
    final LispVal key_char    = this.intern(":char");
    final LispVal key_count   = this.intern(":count");
    final LispVal key_delta   = this.intern(":delta");
    final LispVal key_deref   = this.intern(":deref");
    final LispVal key_hint    = this.intern(":hint");
    final LispVal key_id      = this.intern(":id");
    final LispVal key_ltype   = this.intern(":ltype");
    final LispVal key_mtype   = this.intern(":mtype");
    final LispVal key_offset  = this.intern(":offset");
    final LispVal key_ptr     = this.intern("ptr");
    final String  key_record  = "record";
    final LispVal key_root    = this.intern(":root");
    final LispVal key_set     = this.intern(":set");
    final LispVal key_shape   = this.intern(":shape");
    final String  key_signed  = "signed";
    final LispVal key_smpl    = this.intern(":smpl");
    final LispVal key_sval    = this.intern(":sval");
    final String  key_struct  = "struct";
    final LispVal key_time    = this.intern(":time");
    final String  key_union   = "union";
    final String  key_unsigned   = "unsigned";
    final LispVal key_version = this.intern(":version");
    final LispVal key_vdl     = this.intern(":vdl");

}
