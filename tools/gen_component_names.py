#!/usr/bin/env python3
"""Regenerates src/main/java/dk/zalroza/rema1000/app/AppComponentNames.java: the injector interfaces that the Hilt-style bases
cast their component to (COMPONENTS) and the field-injector classes with static setters (INJECTORS). Run from anywhere."""
import os,re
root=os.path.abspath(os.path.dirname(__file__) + '/../src/main/java')
casts=set(); injectors=set()
cast_re=re.compile(r'\(\(\s*([A-Za-z0-9_.]+)\s*\)\s*\(?\s*(?:this\.)?(?:generatedComponent|componentManager\(\)\.generatedComponent|getGeneratedComponent)\(\)\s*\)?\)')
ep_re=re.compile(r'EntryPoints\.get\([^,()]+(?:\([^()]*\))?,\s*([A-Za-z0-9_.]+?)(?:\.class|::class\.java)\)')
cast2_re=re.compile(r'=\s*\(\s*([A-Za-z0-9_.]+)\s*\)\s*(?:this\.)?(?:generatedComponent|componentManager\(\)\.generatedComponent|getGeneratedComponent)\(\)')
cast3_re=re.compile(r'\(\(\s*([A-Za-z0-9_.]+)\s*\)\s*(?:component|generatedComponent)\)\s*\.')
kt_re=re.compile(r'generatedComponent\(\)\s+as\s+([A-Za-z0-9_.]+)\)')
for d,_,fs in os.walk(root):
    for f in fs:
        if not f.endswith(('.java','.kt')): continue
        p=os.path.join(d,f); s=open(p,encoding='utf-8',errors='replace').read()
        m=re.search(r'^package\s+([\w.]+)',s,re.M); pkg=m.group(1) if m else ''
        imports={i.split('.')[-1]:i for i in re.findall(r'^import\s+([\w.]+);?\s*$',s,re.M)}
        for n in cast_re.findall(s)+kt_re.findall(s)+ep_re.findall(s)+cast2_re.findall(s)+cast3_re.findall(s):
            first=n.split('.')[0]
            if first in imports: fq=imports[first]+n[len(first):]
            elif '.' in n and n[0].islower(): fq=n
            elif re.search(r'interface\s+'+n+r'\b', s) and not os.path.exists(os.path.join(root, pkg.replace('.', '/'), n + '.kt')) \
                    and not os.path.exists(os.path.join(root, pkg.replace('.', '/'), n + '.java')):
                fq=pkg+'.'+f.rsplit('.',1)[0]+'.'+n
            else: fq=pkg+'.'+n
            # nested: a.b.Outer.Inner -> a.b.Outer$Inner
            parts=fq.split('.'); i=next((k for k,x in enumerate(parts) if x[:1].isupper()),len(parts))
            fq='.'.join(parts[:i+1])+''.join('$'+x for x in parts[i+1:])
            casts.add(fq)
        if f.endswith('.java') and re.search(r'(?:public\s+)?static void (?:inject|set)\w*\(\s*(?:final\s+)?[\w.<>]+\s+\w+\s*,',s) and (
                re.search(r'implements\s+[\w.]*(?:MembersInjector|FieldInjector)', s) or re.search(r'(Injector|Binder|Setter|Component)', f)) and 'EntryPoints.get' not in s:
            injectors.add(pkg+'.'+f[:-5])
print(len(casts),len(injectors))


def arr(name, items):
    return '  static final String[] %s = {\n%s\n  };\n' % (name, '\n'.join('      "%s",' % i for i in sorted(items)))
out='''package dk.zalroza.rema1000.app;

/**
 * The injector interfaces the Hilt-style bases cast their component to, and the field-injector
 * classes whose static setters fill the injected fields; AppComponent serves both.
 */
final class AppComponentNames {
  private AppComponentNames() {
  }

%s
%s}
''' % (arr('COMPONENTS', casts), arr('INJECTORS', injectors))
open(root+'/dk/zalroza/rema1000/app/AppComponentNames.java','w').write(out)
